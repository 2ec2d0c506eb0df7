package meldelor;

import languages.QueueContent;

/**
 * Base for send (c!m), receive (c?m) and internal operations. A getter that does not apply to an
 * operation kind returns null.
 */
public abstract class TransitionOperation<M> {
	
	// Methodes abstraites. Elles doivent être implémentées dans les operation-classe herites.
	public abstract String getName();	
	public abstract String getChannel();
	public abstract M getMessage();
	public abstract QueueContent<M> apply(QueueContent<M> qc);
	
    public abstract String toString();
}
