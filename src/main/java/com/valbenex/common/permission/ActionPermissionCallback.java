/*
 * Adapts up to three rx actions to PermissionCallback. Each callback runs its matching action only
 * if that action was given, and the two denial callbacks also skip null or empty lists. The
 * granted action takes no arguments, the denied action gets the denied list, and the never-ask
 * action gets both the denied list and its no-rationale subset.
 */
package com.valbenex.common.permission;

import java.util.List;

final class ActionPermissionCallback implements PermissionCallback {
    final rx.functions.Action0 grantedAction;
    final rx.functions.Action1 deniedAction;
    final rx.functions.Action2 deniedAllAction;

    ActionPermissionCallback(rx.functions.Action0 grantedAction, rx.functions.Action1 deniedAction, rx.functions.Action2 deniedAllAction) {
        this.grantedAction = grantedAction;
        this.deniedAction = deniedAction;
        this.deniedAllAction = deniedAllAction;
    }

    @Override
    public void onGranted() {
        if (grantedAction != null)
            grantedAction.call();
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
        if (deniedPermissions != null && deniedPermissions.size() > 0 && deniedAction != null)
            deniedAction.call(deniedPermissions);
    }

    @Override
    public void onDeniedNeverAsk(List<String> deniedPermissions, List<String> notRationalePermissions) {
        if (notRationalePermissions != null && notRationalePermissions.size() > 0 && deniedAllAction != null)
            deniedAllAction.call(deniedPermissions, notRationalePermissions);
    }
}
