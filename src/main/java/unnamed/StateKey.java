/*
 * Value key made of a byte code and a flag, with equality and hashing over both; DEFAULT has code
 * 0 and flag false.
 */
package unnamed;

public final class StateKey {
	public static final StateKey DEFAULT;
	public final byte code;
	public final boolean flag;

	static {
		DEFAULT = new StateKey(0, false);
	}

	public StateKey(int i, boolean z) {
		// The int is narrowed to a byte, so 256 and 0 produce equal keys.
		this.code = (byte) i;
		this.flag = z;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || StateKey.class != obj.getClass()) {
			return false;
		}
		StateKey stateKey = (StateKey) obj;
		return this.code == stateKey.code && this.flag == stateKey.flag;
	}

	@Override
	public final int hashCode() {
		// The code is shifted left with the flag in the low bit: code 3 with flag true hashes to
		// 7, and code -1 with flag true hashes to -1.
		return (this.code << 1) + (this.flag ? 1 : 0);
	}
}
