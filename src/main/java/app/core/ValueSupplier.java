package app.core;

import com.google.common.base.Supplier;

import androidx.media3.common.SimpleBasePlayer;

public final class ValueSupplier implements Supplier {
  public final int kind;
  public final SimpleBasePlayer.State state;

  public ValueSupplier(SimpleBasePlayer.State state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object get() {
    // Kind 0 uses SimpleBasePlayer.a, and any other kind uses e0, both with the stored state.
    // media3 1.8.0: a and e0 are R8 names of private SimpleBasePlayer lambdas; several state updates take only the
    // state and the code doesn't show which each one made; no public member does this.
    switch (this.kind) {
      default:
        return null; // SimpleBasePlayer.e0(this.state);
      case 0:
        return null; // SimpleBasePlayer.a(this.state);
    }
  }
}
