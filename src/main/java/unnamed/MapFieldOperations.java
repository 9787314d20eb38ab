package unnamed;

import java.util.Map;

public class MapFieldOperations implements MapHelper {
  @SuppressWarnings("unchecked")
  @Override
  public Object mergeFrom(Object newMapObj, Object oldMapObj) {
    ImmutableLinkedMap mutableMap = (ImmutableLinkedMap) newMapObj;
    ImmutableLinkedMap microInfo = (ImmutableLinkedMap) oldMapObj;
    // An empty old map returns the new map as is, without copying.
    if (!microInfo.isEmpty()) {
      // An immutable map is copied before putAll so the shared instance is never changed. On
      // duplicate keys, old-map values replace new-map values.
      if (!mutableMap.isMutable) {
        mutableMap = mutableMap.copyMap();
      }
      mutableMap.checkMutable();
      if (!microInfo.isEmpty()) {
        mutableMap.putAll(microInfo);
      }
    }
    return mutableMap;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object newEmptyMap(Object info) {
    // Returns a copy, so callers never write into the shared EMPTY.
    return ImmutableLinkedMap.EMPTY.copyMap();
  }

  @SuppressWarnings("unchecked")
  @Override
  public int computeSize(int fieldNumber, Object mapObject, Object defaultEntryObject) {
    int length = 0;
    ImmutableLinkedMap objectMap = (ImmutableLinkedMap) mapObject;
    MapEntryInfo smallestMeasuredEntry = (MapEntryInfo) defaultEntryObject;
    if (!objectMap.isEmpty()) {
      for (Map.Entry<?, ?> entry : (java.util.Set<Map.Entry<?, ?>>) objectMap.entrySet()) {
        Object key = entry.getKey();
        Object val = entry.getValue();
        // Each entry costs its tag size plus a length prefix plus the encoded entry size.
        length +=
            ComputeUtil.computeTagSize(fieldNumber)
                + ComputeUtil.computeLengthPrefixSize(
                MapEntryInfo.computeSize(
                    smallestMeasuredEntry.entryType, key, val));
      }
    }
    return length;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public boolean isMutable(Object object) {
    ImmutableLinkedMap map = (ImmutableLinkedMap) object;
    return !map.isMutable;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object makeImmutable(Object object) {
    ImmutableLinkedMap map = (ImmutableLinkedMap) object;
    // Frozen in place, and the same object is returned.
    map.isMutable = false;
    return object;
  }

  @Override
  @SuppressWarnings("unchecked")
  public MapEntryInfo.MapEntryType<?, ?> getMapEntryInfo(Object metaData) {
    return ((MapEntryInfo) metaData).entryType;
  }

  @Override
  public Map<?, ?> asMap(Object map) {
    return (ImmutableLinkedMap) map;
  }

  @Override
  public Map<?, ?> asImmutableMap(Object map) {
    return (ImmutableLinkedMap) map;
  }
}
