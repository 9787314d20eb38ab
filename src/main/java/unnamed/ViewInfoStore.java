/*
 * Tracks per-ViewHolder layout information for RecyclerView item animations. Each holder maps to a
 * pooled InfoRecord whose flag bits record what is known: 1 marks pre-layout presence, 4 stored
 * pre-layout info, 8 stored post-layout info. markPreLayout, setPreInfo and setPostInfo create the
 * record on first use and set their bit. popInfo hands out one piece of info and clears its bit,
 * returning the record to the pool once neither info bit remains. removeViewHolder drops a holder
 * from both the record map and hiddenViews.
 */
package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public class ViewInfoStore {
    public final ArrayMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new ArrayMap<>();
    public final LongSparseArray<RecyclerView.ViewHolder> hiddenViews = new LongSparseArray<>();

    public static interface InfoMarker {
    }

    public static class InfoRecord {
        /**
         * The pool keeps up to 20 released records, so obtain allocates only when the pool is
         * empty.
         */
        public static Pools.SimplePool<InfoRecord> pool = new Pools.SimplePool<>(20);
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        public static InfoRecord obtain() {
            InfoRecord infoRecord = pool.acquire();
            return infoRecord == null ? new InfoRecord() : infoRecord;
        }

        public static void recycle(InfoRecord infoRecord) {
            // Fields are cleared before release so a reused record starts with no flags and holds
            // no stale holder info.
            infoRecord.flags = 0;
            infoRecord.preInfo = null;
            infoRecord.postInfo = null;
            pool.release(infoRecord);
        }
    }

    public void markPreLayout(RecyclerView.ViewHolder viewHolder) {
        InfoRecord infoRecordOrDefault = this.infoMap.getOrDefault(viewHolder, null);
        if (infoRecordOrDefault == null) {
            infoRecordOrDefault = InfoRecord.obtain();
            this.infoMap.put(viewHolder, infoRecordOrDefault);
        }
        // Bit 1 is set only here and cleared only in removeFromDisappearedInLayout; isPreLayout
        // reads it.
        infoRecordOrDefault.flags |= 1;
    }

    public void setPostInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo) {
        InfoRecord infoRecordOrDefault = this.infoMap.getOrDefault(viewHolder, null);
        if (infoRecordOrDefault == null) {
            infoRecordOrDefault = InfoRecord.obtain();
            this.infoMap.put(viewHolder, infoRecordOrDefault);
        }
        infoRecordOrDefault.postInfo = itemHolderInfo;
        infoRecordOrDefault.flags |= 8;
    }

    public void setPreInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo) {
        InfoRecord infoRecordOrDefault = this.infoMap.getOrDefault(viewHolder, null);
        if (infoRecordOrDefault == null) {
            infoRecordOrDefault = InfoRecord.obtain();
            this.infoMap.put(viewHolder, infoRecordOrDefault);
        }
        infoRecordOrDefault.preInfo = itemHolderInfo;
        infoRecordOrDefault.flags |= 4;
    }

    public boolean isPreLayout(RecyclerView.ViewHolder viewHolder) {
        InfoRecord infoRecordOrDefault = this.infoMap.getOrDefault(viewHolder, null);
        // A holder with no record counts as not in pre-layout.
        return (infoRecordOrDefault == null || (infoRecordOrDefault.flags & 1) == 0) ? false : true;
    }

    // flags: 4 selects the pre-layout info, 8 the post-layout info
    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder viewHolder, int flags) {
        InfoRecord infoRecord;
        RecyclerView.ItemAnimator.ItemHolderInfo info;
        int index = this.infoMap.indexOfKey(viewHolder);
        if (index < 0 || (infoRecord = this.infoMap.valueAt(index)) == null) {
            return null;
        }
        int flags2 = infoRecord.flags;
        if ((flags2 & flags) != 0) {
            // Clears only the requested bit: flags 13 (1, 4 and 8) popped with 4 leaves 9.
            int remaining = (flags ^ (-1)) & flags2;
            infoRecord.flags = remaining;
            if (flags == 4) {
                info = infoRecord.preInfo;
            } else {
                // Any other flag that still matched a set bit, such as 1, throws after that bit
                // has been cleared.
                if (flags != 8) {
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
                }
                info = infoRecord.postInfo;
            }
            // no pre or post info left: the record goes back to the pool
            if ((remaining & 12) == 0) {
                // With remaining 1, only the pre-layout mark, 1 & 12 is 0, so the record goes even
                // though bit 1 was still set.
                this.infoMap.removeAt(index);
                InfoRecord.recycle(infoRecord);
            }
            return info;
        }
        // The requested info is absent, so the record and its flags stay untouched.
        return null;
    }

    public void removeFromDisappearedInLayout(RecyclerView.ViewHolder viewHolder) {
        InfoRecord infoRecordOrDefault = this.infoMap.getOrDefault(viewHolder, null);
        if (infoRecordOrDefault == null) {
            return;
        }
        // -2 clears only bit 1, keeping any stored pre or post info.
        infoRecordOrDefault.flags &= -2;
    }

    public void removeViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Scans from the end and stops at the first match, so at most one hiddenViews entry goes
        // per call.
        for (int index = this.hiddenViews.size() - 1; index >= 0; index--) {
            if (viewHolder == this.hiddenViews.valueAt(index)) {
                // mark the matching slot as deleted
                this.hiddenViews.removeAt(index);
                break;
            }
        }
        // The record is recycled whatever flags it held, discarding any info not yet popped.
        InfoRecord infoRecordRemove = this.infoMap.remove(viewHolder);
        if (infoRecordRemove != null) {
            InfoRecord.recycle(infoRecordRemove);
        }
    }
}
