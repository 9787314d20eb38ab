/*
 * Immutable value holding a name, code and numeric address, with equality, hashing and a readable
 * string over all three fields; a(), b() and c() return address, code and name.
 */
package unnamed;

public final class Signal {
    public final String name;
    public final String code;
    public final long address;

    public Signal(String name, String code, long address, Object builder) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    public long a() {
        return this.address;
    }

    public String b() {
        return this.code;
    }

    public String c() {
        return this.name;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof Signal)) {
            return false;
        } else {
            Signal other = (Signal) object;
            // Equal only when name and code match by equals and the addresses are identical.
            return !this.name.equals(other.c()) || !this.code.equals(other.b()) || this.address != other.a() ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // Each field is mixed in with the multiplier 1000003, and equal Signals share all three
        // fields, so they hash alike.
        int result = ((this.name.hashCode() ^ 1000003) * 1000003 ^ this.code.hashCode()) * 1000003;
        long address = this.address;
        // Folds the 64-bit address into 32 bits by XORing its high half onto its low half, e.g.
        // address 0x100000001 contributes 0.
        return result ^ (int) (address ^ address >>> 32);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Signal{name=");
        builder.append(this.name);
        builder.append(", code=");
        builder.append(this.code);
        builder.append(", address=");
        builder.append(this.address);
        builder.append("}");
        return builder.toString();
    }
}
