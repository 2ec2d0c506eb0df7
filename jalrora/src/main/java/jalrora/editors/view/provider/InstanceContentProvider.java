/*
 * Turns a Machine's parameterized count into the list of instance indices shown by a viewer, one
 * string per index.
 */
package jalrora.editors.view.provider;

import jalrora.editors.model.Machine;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

	public class InstanceContentProvider implements IStructuredContentProvider {

		public Object[] getElements(Object inputElement) {
			Machine machine =((Machine) inputElement); 
	        int param = machine.getParameterized();
	        // one label per instance index
	        String[] labels = new String[param];
	        // For a count of 3 this yields "0", "1", "2"; a count of 0 yields an empty array, and
	        // a negative count makes the array allocation throw.
	        for (int i=0; i<param; i++) {
	        	labels[i] = String.valueOf(i);
		    }
	        return labels;
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}

	}
