/*
 * Value record of one creator's follower and following counts at time createAt, keyed by
 * userCreatorId. UserDaoImpl writes it through insertFansRecord and rebuilds it from FansRecord
 * rows in loadFansRecords.
 */
package app.fans;

public final class FansRecord {

    /**
     * Mutable, and left out of equals, hashCode and toString. insertFansRecord binds it into
     * nullif(?, 0), so the default 0 is written as NULL. loadFansRecords sets it after
     * construction when the recodeId column is present.
     */
    public long recordId;

    public final String userCreatorId;

    public final int followerNum;

    public final int followingNum;

    public final long createAt;

    public FansRecord(String userCreatorId, int followerNum, int followingNum, long createAt) {
        g.m.c.j.e(userCreatorId, "userCreatorId");
        this.userCreatorId = userCreatorId;
        this.followerNum = followerNum;
        this.followingNum = followingNum;
        this.createAt = createAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FansRecord) {
                FansRecord fansRecord = (FansRecord) obj;
                // Records with the same creator, counts and createAt are equal even when their
                // recordId differs.
                return g.m.c.j.a(this.userCreatorId, fansRecord.userCreatorId) && this.followerNum == fansRecord.followerNum && this.followingNum == fansRecord.followingNum && this.createAt == fansRecord.createAt;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.userCreatorId;
        // 31-multiplier fold over userCreatorId, followerNum, followingNum and createAt, where
        // Long.hashCode mixes the two 32-bit halves of the timestamp.
        return ((((((str != null ? str.hashCode() : 0) * 31) + this.followerNum) * 31) + this.followingNum) * 31) + Long.hashCode(this.createAt);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FansRecord(userCreatorId=");
        builder.append(this.userCreatorId);
        builder.append(", followerNum=");
        builder.append(this.followerNum);
        builder.append(", followingNum=");
        builder.append(this.followingNum);
        builder.append(", createAt=");
        builder.append(this.createAt);
        builder.append(")");
        return builder.toString();
    }
}
