/*
 * Passes a fixed byte code to the parent and treats two MemosGroup objects as equal when their
 * getId values match.
 */
package com.cyvatro.android.model.memo;

import com.cyvatro.android.model.SPItemsGroup;

public class MemosGroup extends SPItemsGroup {

    public MemosGroup(){
        super((byte) 9);
    }

    @Override
    public boolean equals(final Object o){
        if(this == o){
            return true;
        }else if(o == null){
            return false;
        }else if(!(o instanceof MemosGroup)){
            return false;
        }else if(getId() != ((MemosGroup)o).getId()){
            return false;
        }
        return true;
    }
}
