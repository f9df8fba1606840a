/*
 * Derives a fixed-length byte array from input bytes by running four hashers in sequence over a
 * growing buffer. Each round feeds the hasher's digest and three of its parameters into a shared
 * u0jMgr_2 state, then writes that state back into the buffer before the next round.
 */
package com.baidu.b.a;

import java.util.Arrays;

public class UxhSlYxRhr_2 {

	/**
	 * The order matters: each hasher sees bytes written after the rounds before it.
	 */
	cqHX9OlNWe_2[] UxhSlYxRhr = new cqHX9OlNWe_2[] {
			new SjzApSK_2(8, 0),
			new giN63zcdf_2(0, 1),
			new giN63zcdf_2(1, 1),
			new SjzApSK_2(7, 1)
		};

	public byte[] UxhSlYxRhr(byte[] src) {
		u0jMgr_2 state = new u0jMgr_2();
		// The buffer is sized for the source plus one slot of u0jMgr_2.i6tOXpJ bytes per hasher,
		// plus one more slot. With four hashers, round 3 hashes src.length + 4 slots, and the
		// final write at that offset still fits inside src.length + 5 slots.
		byte[] buffer = i6tOXpJ_2.i6tOXpJ(src, src.length + (UxhSlYxRhr.length + 1) * u0jMgr_2.i6tOXpJ);
		i6tOXpJ_2.UxhSlYxRhr(buffer, state.i6tOXpJ(), src.length);
		for (int i = 0; i < UxhSlYxRhr.length; ++i) {
			cqHX9OlNWe_2 hasher = UxhSlYxRhr[i];
			int keyLen = src.length + (i + 1) * u0jMgr_2.i6tOXpJ;
			b digest = hasher.i6tOXpJ(buffer, 0, keyLen);
			state.UxhSlYxRhr(digest, hasher.UxhSlYxRhr(), hasher.cUR4ir(), hasher.u0jMgr());
			i6tOXpJ_2.UxhSlYxRhr(buffer, state.i6tOXpJ(), keyLen);
		}
		// The result is the first slot's length of state bytes. A null src fails at src.length.
		return Arrays.copyOf(state.i6tOXpJ(), u0jMgr_2.i6tOXpJ);
	}
}
