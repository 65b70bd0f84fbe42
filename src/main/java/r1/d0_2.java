package r1;

import java.util.Objects;

/** Media period id: a the period uid; an ad when adGroupIndex is not -1. */
public final class d0_2 {
    public final Object a;
    public final int adGroupIndex;

    public d0_2(Object a, int adGroupIndex) {
        this.a = a;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean b() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof d0_2 && Objects.equals(a, ((d0_2) o).a) && adGroupIndex == ((d0_2) o).adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(a) * 31 + adGroupIndex;
    }
}
