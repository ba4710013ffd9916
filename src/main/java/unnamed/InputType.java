/*
 * Fixed set of named input kinds, each wrapping its lowercase string, with VALUES listing all
 * fifteen in declaration order.
 */
package unnamed;

import java.util.ArrayList;

public final class InputType {

	public static final InputType UNKNOWN     = new InputType("unknown"   ), 
                               PLAIN_TEXT = new InputType("plaintext" ),
                               TEXT = new InputType("text" ),
                               URL = new InputType("url" ),
                               EMAIL = new InputType("email" ),
                               IM = new InputType("im" ),
                               TEL = new InputType("tel" ),
                               NUMBER = new InputType("number" ),
                               DATE = new InputType("date" ),
                               TIME = new InputType("time" ),
                               DATETIME = new InputType("datetime" ),
                               PASSWORD  = new InputType("password" ),
                               SUBMIT = new InputType("submit" ),
                               CHECKBOX = new InputType("checkbox" ),
                               RADIO = new InputType("radio" );
                               

  /**
   * Static initializers run in text order, so the constants exist before this list is created and
   * filled by the block below.
   */
  public static final ArrayList<InputType> VALUES = new ArrayList<>();
  public final String  value;
  
	static {
    
	  VALUES.add(UNKNOWN);
	  VALUES.add(PLAIN_TEXT);
	  VALUES.add(TEXT);
	  VALUES.add(URL);
	  VALUES.add(EMAIL);
	  VALUES.add(IM);
	  VALUES.add(TEL);
	  VALUES.add(NUMBER);
	  VALUES.add(DATE);
	  VALUES.add(TIME);
	  VALUES.add(DATETIME);
	  VALUES.add(PASSWORD);
	  VALUES.add(SUBMIT);
	  VALUES.add(CHECKBOX);
	  VALUES.add(RADIO);
  
  }

	/**
	 * The constructor is public, so new instances can be made, but they are not added to VALUES
	 * and, with no equals override, never equal a constant.
	 */
	public InputType(
		String value
		) {

    this.value=value;
	
		}

  
  @Override
	public String toString() {

		// toString gives the raw value, for example PASSWORD prints password.
		return value;
	
		}

	
	}
