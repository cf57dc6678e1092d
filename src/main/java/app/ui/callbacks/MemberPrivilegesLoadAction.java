package app.ui.callbacks;

import com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment;

public final class MemberPrivilegesLoadAction implements oh.a_2 {
    public final MemberPrivilegesWebViewFragment fragment;

    public MemberPrivilegesLoadAction(MemberPrivilegesWebViewFragment memberPrivilegesWebViewFragment) {
        this.fragment = memberPrivilegesWebViewFragment;
    }

    @Override // oh.a_2
    public final Object c() {
        vh.k_2<Object>[] properties = MemberPrivilegesWebViewFragment.bindingProperties;
        MemberPrivilegesWebViewFragment privilegesFragment = this.fragment;
        privilegesFragment.requireActivity().runOnUiThread(new MemberPrivilegesSuccessRunnable(privilegesFragment));
        return bh.z_2.a;
    }
}
