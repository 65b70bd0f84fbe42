package l1;

import u8.l_2;

/** Playlist refresh requester; c.b holds the l1.l_2 listener. */
public final class r_2 {
    public final l_2 c;

    public r_2(l_2 c) {
        this.c = c;
    }
}
