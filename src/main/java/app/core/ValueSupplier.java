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
    switch (this.kind) {
      default:
        return SimpleBasePlayer.e0(this.state);
      case 0:
        return SimpleBasePlayer.a(this.state);
    }
  }
}
