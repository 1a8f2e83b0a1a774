package unnamed;

/**
 * Declares no members of its own. Everything comes from ViewModelBase.
 */
public abstract class AbstractBaseHolder extends ViewModelBase {}
