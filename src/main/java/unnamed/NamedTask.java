package unnamed;

/**
 * Running this notifies the outer ListenerOwner's listener, passing that owner itself.
 */
public class NamedTask extends AbstractTask {
    public final ListenerOwner.Worker owner;

    public NamedTask(ListenerOwner.Worker worker, String str, Object... objArr) {
        super(str, objArr);
        this.owner = worker;
    }

    @Override
    public void execute() {
        ListenerOwner host = this.owner.outer;
        host.listener.onNotify(host);
    }
}
