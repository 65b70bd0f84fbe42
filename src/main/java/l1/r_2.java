package l1;

import u8.ObjectHolder;

/** Playlist refresh requester; c.value holds the l1.l_2 listener. */
public final class r_2 {
    public final ObjectHolder c;

    public r_2(ObjectHolder c) {
        this.c = c;
    }
}
