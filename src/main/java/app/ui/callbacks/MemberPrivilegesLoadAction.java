package app.ui.callbacks;

import com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment;

public final class MemberPrivilegesLoadAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final MemberPrivilegesWebViewFragment fragment;

    public MemberPrivilegesLoadAction(MemberPrivilegesWebViewFragment memberPrivilegesWebViewFragment) {
        this.fragment = memberPrivilegesWebViewFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final kotlin.Unit invoke() {
        MemberPrivilegesWebViewFragment privilegesFragment = this.fragment;
        privilegesFragment.requireActivity().runOnUiThread(new MemberPrivilegesSuccessRunnable(privilegesFragment));
        return kotlin.Unit.INSTANCE;
    }
}
