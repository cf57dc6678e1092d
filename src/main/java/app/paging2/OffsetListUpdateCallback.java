/*
 * Forwards list update notifications to a delegate after shifting each position by a fixed offset;
 * counts and payloads pass through unchanged.
 */
package app.paging2;

import androidx.recyclerview.widget.a0_2;

public final class OffsetListUpdateCallback implements a0_2 {
    public final int offset;
    public final a0_2 delegate;

    public OffsetListUpdateCallback(int offset, androidx.recyclerview.widget.b_2 delegate) {
        this.offset = offset;
        this.delegate = delegate;
    }

    @Override
    public final void a(int fromPosition, int toPosition) {
        int o = offset;
        // Example: with offset 3, a move from 0 to 2 becomes a move from 3 to 5.
        delegate.a(fromPosition + o, toPosition + o);
    }

    @Override
    public final void b(int position, int count) {
        delegate.b(position + offset, count);
    }

    @Override
    public final void c(int position, int count) {
        delegate.c(position + offset, count);
    }

    @Override
    public final void d(int position, int count, Object payload) {
        delegate.d(position + offset, count, payload);
    }
}
