/*
 * Feeds a JFace table with the action instantiations of an Instantiation and keeps each row
 * current. When the viewer gets a new input, the provider registers itself as that Instantiation's
 * change listener and remembers the viewer. The model later calls updateActionInstantiation to
 * relabel one row. The registration is removed from the old input and again on dispose.
 */
package jalrora.editors.view.provider;

import jalrora.editors.model.ActionInstantiation;
import jalrora.editors.model.ChannelInstantiation;
import jalrora.editors.model.IInstantiationViewer;
import jalrora.editors.model.Instantiation;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public class ActionsContentProvider implements IStructuredContentProvider, IInstantiationViewer {
	private TableViewer viewer;
	private Instantiation instantiation;

	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		if (newInput != null) {
			instantiation = (Instantiation) newInput;
			instantiation.addChangeListener(this);
			viewer = (TableViewer) v;
		}
		if (oldInput != null) {
			((Instantiation) oldInput).removeChangeListener(this);
		}
	}

	public void dispose() {
		// instantiation stays null when no input was received.
		if (instantiation != null)
			instantiation.removeChangeListener(this);
	}

	public Object[] getElements(Object parent) {
		return ((Instantiation) parent).getActionInstantiations();
	}

	@Override
	public void updateChannelInstantiation(
			ChannelInstantiation channelInstantiation) {
		// not used by this content provider
	}

	@Override
	public void updateActionInstantiation(ActionInstantiation actionInstantiation) {
		// A null property list makes the viewer refresh every label of this element; the viewer
		// field is only set once inputChanged has seen a non-null input.
		viewer.update(actionInstantiation, null);
	}

}
