/*
 * Reduces HTML to plain text. delHTMLTag strips script and style blocks, then tags, then
 * whitespace; getTextFromHtml runs that and then decodes a few entities.
 */
package com.jj.android.tool;

/**
 * 去除HTML标签，得到纯文本
 */
public class HtmlUtil {

	private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?</script>";
	private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?</style>";
	private static final String REGEX_HTML = "<[^>]+>";
	/**
	 * Removes every whitespace character, including spaces between words.
	 */
	private static final String REGEX_SPACE = "\\s*|\t|\r|\n";

	/**
	 * 删除script、style和所有HTML标签以及空白字符
	 */
	public static String delHTMLTag(String htmlStr) {
		if (htmlStr == null) {
			return "";
		}
		htmlStr = htmlStr.replaceAll("(?i)" + REGEX_SCRIPT, "");
		htmlStr = htmlStr.replaceAll("(?i)" + REGEX_STYLE, "");
		htmlStr = htmlStr.replaceAll(REGEX_HTML, "");
		htmlStr = htmlStr.replaceAll(REGEX_SPACE, "");
		return htmlStr.trim();
	}

	/**
	 * 从HTML中取出文本（去标签，去&amp;nbsp;，还原常见实体）
	 */
	public static String getTextFromHtml(String htmlStr) {
		htmlStr = delHTMLTag(htmlStr);
		htmlStr = htmlStr.replaceAll("&nbsp;", "");
		htmlStr = htmlStr.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
				.replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
		return htmlStr;
	}
}
