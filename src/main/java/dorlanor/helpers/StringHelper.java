package dorlanor.helpers;

public class StringHelper {

	/**
	 * Undoes backslash escapes: n, t, r, b, f, u with four hex digits, and a backslash before any other
	 * character stands for that character.
	 */
	public static String unescapeString(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c != '\\' || i + 1 == text.length()) {
				out.append(c);
				continue;
			}
			char next = text.charAt(++i);
			switch (next) {
			case 'n': out.append('\n'); break;
			case 't': out.append('\t'); break;
			case 'r': out.append('\r'); break;
			case 'b': out.append('\b'); break;
			case 'f': out.append('\f'); break;
			case 'u':
				if (i + 4 < text.length() && text.substring(i + 1, i + 5).matches("[0-9a-fA-F]{4}")) {
					out.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
					i += 4;
				} else {
					out.append(next);
				}
				break;
			default: out.append(next);
			}
		}
		return out.toString();
	}
}
