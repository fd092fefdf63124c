package com.pelrelia.asr.model

/**
 * A navigation that a voice command asks the assistant to open.
 */
class AsrCmdResultItem
