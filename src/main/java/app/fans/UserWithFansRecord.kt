/*
 * Keeps a user's follower-count snapshots and turns them into follower gains over fixed time
 * windows, plus a formatted total. summarizeGains sorts the snapshots newest first and takes the
 * newest count as the current one. It then calls gainSince once per window. gainSince finds a
 * snapshot old enough for its window, and formatDiff renders the signed difference, or gainSince
 * returns "-" when no such snapshot exists.
 */
package app.fans

data class UserWithFansRecord(
    @JvmField
    val user: UserInfo,
    @JvmField
    val fansRecordList: List<FansRecord>
) {

    private class RecordTimeComparator : java.util.Comparator<FansRecord> {
        override fun compare(o1: FansRecord, o2: FansRecord): Int {
            // The arguments are swapped, so the sort is descending and the newest createAt comes
            // first.
            return compareValues(o2.createAt, o1.createAt)
        }
    }

    fun summarizeGains(): DiffNum {
        val sortedRecords = fansRecordList.sortedWith(RecordTimeComparator())

        if (sortedRecords.isEmpty()) {
            return DiffNum()
        }

        val currentFollowers = sortedRecords[0].followerNum

        // The windows in milliseconds are 1 hour, 12 hours, 1 day, 3 days, 7 days and 30 days.
        return DiffNum(
            gainSince(sortedRecords, currentFollowers, 3600000L),
            gainSince(sortedRecords, currentFollowers, 43200000L),
            gainSince(sortedRecords, currentFollowers, 86400000L),
            gainSince(sortedRecords, currentFollowers, 259200000L),
            gainSince(sortedRecords, currentFollowers, 604800000L),
            gainSince(sortedRecords, currentFollowers, 2592000000L),
        )
    }

    fun gainSince(records: List<FansRecord>, currentFollowers: Int, gapTime: Long): String {
        val currentTime = System.currentTimeMillis()

        fun FansRecord.isPast(): Boolean = (currentTime - this.createAt) >= gapTime

        // This relies on newest-first order. Index 0 means even the newest snapshot is older than
        // the window, and -1 means none is old enough.
        var targetIndex = records.indexOfFirst { it.isPast() }

        if (targetIndex <= 0) {
            // For the one-hour gap, fall back to the oldest record still inside the hour
            if (gapTime == 3600000L) {
                // Example: with snapshots 10 and 40 minutes old, this picks index 1 and compares
                // against the 40-minute count.
                targetIndex = records.indexOfLast { !it.isPast() }
                if (targetIndex <= 0) {
                    return "-"
                }
            } else {
                return "-"
            }
        }

        return formatDiff(currentFollowers, records[targetIndex].followerNum)
    }

    fun formatTotalFans(): String {
        return String.format(
            "%,d",
            fansRecordList.maxByOrNull { it.createAt }?.followerNum ?: 0
        )
    }

    fun formatTotalInParens(): String {
        return "(${formatTotalFans()})"
    }

    fun formatDiff(current: Int, past: Int): String {
        val diff = current - past
        // 120 vs 100 gives "+20", 100 vs 120 gives "-20", and equal counts give "0".
        return if (diff > 0) "+$diff" else "$diff"
    }
}
