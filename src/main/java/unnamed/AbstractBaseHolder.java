package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Declares no members of its own. Everything comes from ViewModel.
 */
public abstract class AbstractBaseHolder extends ViewModel {}
