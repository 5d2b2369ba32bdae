/*
 * Splits a string into rows and values on two separator characters, one row per GetNextRow call,
 * keeping its place in position. Quoting and escaping are not handled, so every separator
 * character splits.
 */
package andrei.brusentcov.common.maybe;

import java.util.ArrayList;

public class CSVParserHelper {
	public final char ValueSeparator;
	public final char RowSeparator;
	public final char[] Input;

	private int position;

	public CSVParserHelper(char valueSeparator, char rowSeparator, String input) {
		this.ValueSeparator = valueSeparator;
		this.RowSeparator = rowSeparator;

		this.Input = input.toCharArray();
	}

	/**
	 * With ',' and a newline on the input a,b newline c, the first call returns [a, b] and steps
	 * past the newline. The second returns [c], after which IsParsed is true.
	 */
	public String[] GetNextRow() {
		ArrayList<String> result = new ArrayList<String>();
		StringBuilder valueString = new StringBuilder();

		while (!IsParsed() && Input[position] != RowSeparator) {
			if (Input[position] == ValueSeparator) {
				result.add(valueString.toString());
				valueString = new StringBuilder();				
			} else {
				valueString.append(Input[position]);
			}
			position++;
		}

		if (!IsParsed()) {
			position++;
		}

		result.add(valueString.toString());
		return result.toArray(new String[0]);
	}

	public boolean IsParsed() {
		return position == Input.length;
	}

	/**
	 * True when valueArray starts with every header in order. Extra values are allowed, too few
	 * values give false, and empty Headers give true.
	 */
	public static boolean CheckHeaders(String[] Headers, String[] valueArray) {
		boolean result = false;
		
		if(Headers.length<=valueArray.length){
			for (int i = 0; i < Headers.length; i++) {
				if (!Headers[i].equals(valueArray[i])) {
					return false;
				}
			}
			result = true;
		}				
		return result;
	}

}
