package com.tutego.jrtf;

/**
 * Represents a runtime error when invoking methods of {@link Rtf}.
 */
public class RtfException extends RuntimeException {
    /**
     * A fixed ID keeps the serialized form stable across builds of this class.
     */
    public static final long serialVersionUID = -3852613760579815760L;
    
    /**
     * Constructs a new <code>RtfException</code> with no detail message.
     */
    public RtfException() { }

    /**
     * Constructs a new <code>RtfException</code> with the specified detail message.
     * 
     * @param message the detail message.
     */    
    public RtfException(String message) {
    	super(message);
    }

    /**
     * Constructs a new <code>RtfException</code> with the specified detail cause.
     * 
     * @param cause the detail cause.
     */    
	public RtfException(Throwable cause) {
		// Used by RtfText to rethrow IOException from an Appendable as an unchecked exception.
		super(cause);
	}

}
