package unnamed;

public final class StringActionHandler implements ValueChangeListener {
    public final ChatStateHolder holder;
    public final int type;

    public StringActionHandler(ChatStateHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        String filter = (String) obj;
        // Type 0 passes 1 to ChatStateTask, and every other type passes 2. Both launch in the
        // holder's scope with the filter string.
        switch (type) {
            case 0:
                CoroutineLauncher.launch(ViewModelBase.scopeOf(holder), null, new ChatStateTask(holder, filter, null, 1), 3);
                break;
            default:
                CoroutineLauncher.launch(ViewModelBase.scopeOf(holder), null, new ChatStateTask(holder, filter, null, 2), 3);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
