/*
 * Plain holder for width, height, frequency, state and url, set either by the full constructor or
 * directly through the public fields.
 */
package com.cyvatro.android.misc;

public class NagScreenInfo {

    public NagScreenInfo() {
    }

    public NagScreenInfo(int pWidth, int pHeight, int pFrequency, String pState, String pUrl) {
        width = pWidth;
        height = pHeight;
        frequency = pFrequency;
        state = pState;
        url = pUrl;
    }

    public int width = 0;
    public int height = 0;
    public int frequency = 0;
    public String state;
    public String url;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
    	// Joins the fields with ||, writing null strings as null, e.g. 300||250||5||null||null.
    	String res = getWidth() + "||" + getHeight() + "||" + getFrequency() + "||" + getState() + "||" + getUrl();
    	return res;
    }

    @Override
    public boolean equals(Object o){
    	if( o instanceof NagScreenInfo ){
    		// Equality is by that text, so two instances with the same field values are equal.
    		return toString().equals(o.toString());
    	}
    	return false;
    }
}
