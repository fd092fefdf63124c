package com.ixnevex.newsmodule.adaptor.comment

/**
 * A comment to share: the article's title and link, the comment's text and its author.
 */
class ShareCommentItem(var title: String, var url: String, var content: String, var author: String)
