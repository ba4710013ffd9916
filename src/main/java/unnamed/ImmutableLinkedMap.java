/*
 * A LinkedHashMap that keeps insertion order and rejects null keys and values, with put, putAll,
 * remove and clear guarded by a mutable flag. The no-argument constructor sets the flag. Copies
 * leave it at its default false, so they refuse those calls. Equality and hashing treat byte
 * arrays by content.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {

	public static final ImmutableLinkedMap EMPTY_IMMUTABLE = new ImmutableLinkedMap();
	
	public boolean mutable;
	
	static {
		EMPTY_IMMUTABLE.mutable = false;
	}
	
	// Copies start out immutable.
	public ImmutableLinkedMap(Map map){
		super(map);
	}
	
	public ImmutableLinkedMap(){
		super();
		this.mutable = true;
	}
	
	/**
	 * Byte arrays hash by content through Charsets2.hash, with a zero result replaced by 1.
	 * UnhashableValue leads to ValueMapper.throwUnsupported, and anything else uses its own
	 * hashCode.
	 */
	public static int hashOf(Object map) {
		
		if(map instanceof byte[]){
			byte[] mapBytes = (byte[])map;
			int mapHashCode = Charsets2.hash(mapBytes.length, 0, mapBytes.length, mapBytes);
			return (mapHashCode == 0) ? 1 : mapHashCode;
		}
		
		if (!(map instanceof UnhashableValue)) {
			return map.hashCode();
		}
		ValueMapper.throwUnsupported();
		return 0;
	}

	public final void checkMutable() {
		if (!mutable) {
			ValueMapper.throwUnsupported();
		}
	}
	
	@Override
	public final void clear() {
		checkMutable();
		super.clear();
	}
	
	@Override
	public final Set entrySet() {
		if (isEmpty()) {
			return Collections.emptySet();
		}
		return super.entrySet();
	}
	
	@Override
	public final boolean equals(Object obj) {
		
		if (!(obj instanceof Map)) {
			return false;
		}
		
		Map map = (Map) obj;
		
		if (this == map) {
			return true;
		}
		if (size() != map.size()) {
			return false;
		}
		
		for(Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) entrySet()){
			if (!map.containsKey(entry.getKey())) {
				return false;
			}
			
			Object value1 = entry.getValue();
			Object value2 = map.get(entry.getKey());
			
			// Arrays inherit identity equals, so byte-array values are compared element by element
			// instead.
			if(value1 instanceof byte[] && value2 instanceof byte[]){
				if(!Arrays.equals((byte[]) value1, (byte[]) value2))
					return false;
			} else if(!value1.equals(value2)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public final int hashCode() {
		// Adds key-hash XOR value-hash for each entry, so the result does not depend on iteration
		// order.
		int hashResult = 0;
		for(Map.Entry<Object, Object> entry : (Set<Map.Entry<Object, Object>>) entrySet()){
			hashResult += (hashOf(entry.getKey()) ^ hashOf(entry.getValue()));
		}
		return hashResult;
	}
	
	@Override
	public final Object put(Object key, Object value) {
		checkMutable();
		Objects.requireNonNull(key);
		Objects.requireNonNull(value);
		return super.put(key, value);
	}
	
	@Override
	public final void putAll(Map keyValueMap) {
		
		checkMutable();		
		// Every entry is checked before any is copied, so one null key or value rejects the whole
		// batch.
		for(Object key : keyValueMap.keySet()){
			Objects.requireNonNull(key);
			Objects.requireNonNull(keyValueMap.get(key));
		}
		super.putAll(keyValueMap);
	}
	
	@Override
	public final Object remove(Object object) {
		checkMutable();
		return super.remove(object);
	}
}
