package g.p;

/**
 * Function object mapping a range to the text of the stored sequence it covers; the 1 passed to
 * super is its arity.
 */
public final class h_2 extends g.m.b.e_2 implements g.m.a.b<g.n.c_2, String> {
    public final CharSequence b;

    public h_2(CharSequence charSequence) {
        super(1);
        this.b = charSequence;
    }

    @Override
    public Object c(Object obj) {
        g.n.c_2 range = (g.n.c_2) obj;
        g.m.b.d_2.e(range, "it");
        return e_2.y(this.b, range);
    }
}
