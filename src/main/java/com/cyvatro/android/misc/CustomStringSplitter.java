package com.cyvatro.android.misc;

import java.util.ArrayList;
import java.util.List;

public class CustomStringSplitter {
	
	/**
	 * Splits on a literal separator without regex, keeping empty and trailing pieces: "a,,b," with
	 * "," gives ["a", "", "b", ""]. Empty text or an empty separator returns the text as the only
	 * element.
	 */
	public static String[] splitString(String text, String seperator) {
		if(text.length() == 0 || seperator.length() == 0) {
			return new String[] {text};
		}
		List<String> results = new ArrayList<String>();

		int from = 0;
		int i = 0;

		while ((i = text.indexOf(seperator, from)) != -1) {
			results.add(text.substring(from, i));
			from = i + seperator.length(); // Add the length of the seperator to avoid infinite loop
		}

		// Add remaining segment
		results.add(text.substring(from));

		return results.toArray(new String[results.size()]);	
	}	
}
