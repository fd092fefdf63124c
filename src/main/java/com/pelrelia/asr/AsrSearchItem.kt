package com.pelrelia.asr

/**
 * A news hit that the voice assistant found for what was said; shown in its card message.
 */
class AsrSearchItem
