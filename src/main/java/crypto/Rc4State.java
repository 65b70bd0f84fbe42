package crypto;

/** RC4 key-stream state: the permutation and the two indices. */
public final class Rc4State {
    public int[] sbox;
    public int i;
    public int j;
}
