/*
 * Lists RTF paragraph styles 0 to 5. Each constant's toString gives its style sheet entry. Its id
 * is the number a paragraph writes after \s, as RtfPara does.
 */
package com.tutego.jrtf;

public enum RtfHeaderStyle {
    NORMAL(0) {
        @Override
        public String toString() {
            return "{\\s0 Normal;}";
        }
    },
    HEADER_1(1) {
        @Override
        public String toString() {
            return "{\\s1 Heading 1;}";
        }
    },
    HEADER_2(2) {
        @Override
        public String toString() {
            return "{\\s2 Heading 2;}";
        }
    },
    HEADER_3(3) {
        @Override
        public String toString() {
            return "{\\s3 Heading 3;}";
        }
    },
    HEADER_4(4) {
        @Override
        public String toString() {
            return "{\\s4 Heading 4;}";
        }
    },
    HEADER_5(5) {
        @Override
        public String toString() {
            return "{\\s5 Heading 5;}";
        }
    };

    /**
     * Matches the number in the constant's toString entry; for example, HEADER_2 has id 2 and the
     * text {\s2 Heading 2;}.
     */
    public final int id;

    RtfHeaderStyle(int id) {
        this.id = id;
    }

    /**
     * Return the internal ID of the style.
     *
     * @return the numeric ID as in <code>\s<em>[this]</em></code>.
     */
    public int getId() {
        return id;
    }
}
