/*
 * Row model for one user: a fixed uid, editable name, desc and avatar, and createAt and updateAt
 * timestamps. Equality and hashing use only the uid and the three text fields.
 */
package app.fans;

public final class UserInfo {

    public long createAt;

    public long updateAt;

    public final String uid;

    public String name;

    public String desc;

    public String avatar;

    public UserInfo(String uid, String name, String desc, String avatar) {
        g.m.c.j.e(uid, "uid");
        this.uid = uid;
        this.name = name;
        this.desc = desc;
        this.avatar = avatar;
        // Both stamps come from two separate System.currentTimeMillis reads and may differ by a
        // millisecond; the DAO read paths replace them with stored values.
        this.createAt = System.currentTimeMillis();
        this.updateAt = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) obj;
                // Timestamps are not compared, so copies made at different times are equal when
                // their text fields match.
                return g.m.c.j.a(this.uid, userInfo.uid) && g.m.c.j.a(this.name, userInfo.name) && g.m.c.j.a(this.desc, userInfo.desc) && g.m.c.j.a(this.avatar, userInfo.avatar);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 31-multiplier fold over uid, name, desc and avatar. Because name, desc and avatar can be
        // reassigned, changing them changes the hash of an object already held in a hashed
        // collection.
        String str = this.uid;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.desc;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.avatar;
        return hashCode3 + (str4 != null ? str4.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("UserInfo(uid=");
        builder.append(this.uid);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", desc=");
        builder.append(this.desc);
        builder.append(", avatar=");
        builder.append(this.avatar);
        builder.append(")");
        return builder.toString();
    }
}
