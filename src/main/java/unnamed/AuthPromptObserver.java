/*
 * Routes an observed value to an authentication prompt fragment; kind 0 treats it as a message to
 * show, and any other kind treats it as a flag that cancels and dismisses the prompt.
 */
package unnamed;

public final class AuthPromptObserver implements ResultObserver {
  public final int kind;
  
  public final AuthPromptFragment fragment;
  
  public AuthPromptObserver(AuthPromptFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }
  
  @Override
  public final void onResult(Object result) {
    switch (this.kind) {
      case 0:
        CharSequence charSequence = (CharSequence)result;
        if (charSequence != null) {
          AuthPromptFragment promptFragment = this.fragment;
          if (promptFragment.canShowMessage())
            promptFragment.showMessage(charSequence); 
          // The message is cleared whether or not it was shown, so it is consumed either way.
          promptFragment.state.setMessage(null);
          return;
        } 
        return;
      case 1:
        break;
    } 
    // Only true acts here; the switch callback is created lazily before it is updated with false.
    if (((Boolean)result).booleanValue()) {
      AuthPromptFragment promptFragment = this.fragment;
      promptFragment.cancelAuthentication(1);
      promptFragment.dismissPrompt();
      AuthPromptState state = promptFragment.state;
      if (state.pendingSwitch == null)
        state.pendingSwitch = new SwitchCallback(); 
      AuthPromptState.update(state.pendingSwitch, Boolean.FALSE);
    } 
  }
}
