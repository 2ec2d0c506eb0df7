/*
 * Shows one machine of the Activator's machine list and one of its instances, with two editable
 * tables for that instantiation's channels and actions. createPartControl builds the widgets in an
 * order set by their layout attachments, then wraps each table in a JFace viewer and selects the
 * first machine's first instance. Both combos go through selectMachine, which moves the machine
 * combo, gives the chosen machine to the instance combo and hands the instantiation, or null, to
 * both table viewers. The machine combo's content provider listens to the machine list and adds,
 * removes or relabels entries as machines change.
 */
package jalrora.editors.view;

import jalrora.Activator;
import jalrora.editors.model.IMachineListViewer;
import jalrora.editors.model.Instantiation;
import jalrora.editors.model.Machine;
import jalrora.editors.model.MachineList;
import jalrora.editors.view.provider.ActionTableCellModifier;
import jalrora.editors.view.provider.ActionsContentProvider;
import jalrora.editors.view.provider.ActionsLabelProvider;
import jalrora.editors.view.provider.ChannelTableCellModifier;
import jalrora.editors.view.provider.ChannelsContentProvider;
import jalrora.editors.view.provider.ChannelsLabelProvider;
import jalrora.editors.view.provider.InstanceContentProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

public class InstancesView extends ViewPart {

    /**
     * Parent of every widget in the view, made in createPartControl with a FormLayout; null until
     * then.
     */
    private Composite container;

    public Composite getContainer() {
        return container;
    }

    /**
     * The order of the calls matters: a FormAttachment takes the widget a field holds when the
     * attachment is built, so each widget must exist before a later one attaches to it. The
     * actions label, actions table and instance label all sit beside channelsTable, so it comes
     * before them. The table viewers come after both combos and tables, and selectMachine comes
     * last because it uses instanceComboViewer and both table viewers.
     */
    public void createPartControl(Composite parentContainer) {
        container = new Composite(parentContainer, SWT.NONE);
        FormLayout layout = new FormLayout();
        container.setLayout(layout);

        createMachineLabel();
        createMachineCombo();

        createChannelLabel();
        createChannelsTable();
        createActionsLabel();
        createActionsTable();

        createInstanceLabel();
        createInstanceCombo();

        createChannelsTableViewer();
        createActionsTableViewer();

        // With at least one machine this shows machine 0 and instance 0; with an empty list, 0 is
        // not a valid position, so selectMachine returns at once and the tables get no input.
        selectMachine(0, 0);
    }

	/**
	 * Sits on the top row, from 10 pixels right of the channels table (whose right edge is at the
	 * middle less 10) to 70% of the width, so it starts at the middle.
	 */
	private void createInstanceLabel() {
        instanceLabel = new Label(getContainer(), SWT.LEFT);
        instanceLabel.setText("Instance");
        FormData formData = new FormData();
        formData.left = new FormAttachment(channelsTable, 10);
        formData.right = new FormAttachment(70, 0);
        formData.top = new FormAttachment(0, 10);
        instanceLabel.setLayoutData(formData);		
	}

	/**
	 * Heads the right column, below the machine combo and level with the channels label, from
	 * beside the channels table to 10 pixels from the right edge.
	 */
	private void createActionsLabel() {
        actionsLabel = new Label(getContainer(), SWT.LEFT);
        actionsLabel.setText("Actions");
        FormData formData = new FormData();
        formData.left = new FormAttachment(channelsTable, 10);
        formData.right = new FormAttachment(100, -10);
        formData.top = new FormAttachment(machineCombo, 10);
        actionsLabel.setLayoutData(formData);
	}

	/**
	 * Heads the left column, below the machine combo, 10 pixels in and up to 20% of the width.
	 */
	private void createChannelLabel() {
        channelsLabel = new Label(getContainer(), SWT.LEFT);
        channelsLabel.setText("Channels");
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 10);
        formData.right = new FormAttachment(20, 0);
        formData.top = new FormAttachment(machineCombo, 10);
        channelsLabel.setLayoutData(formData);
	}

	/**
	 * Top-left corner of the view, 10 pixels in, up to 20% of the width; the machine combo starts
	 * from its right edge.
	 */
	private void createMachineLabel() {
        machineLabel = new Label(getContainer(), SWT.LEFT);
        machineLabel.setText("Machine");
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 10);
        formData.right = new FormAttachment(20, 0);
        formData.top = new FormAttachment(0, 10);
        machineLabel.setLayoutData(formData);
	}

    public void setFocus() {
    }

    /**
     * Each viewer wraps the combo or table of the same name. Later widgets read earlier ones from
     * these fields for their layout, which is why createPartControl fills them in a fixed order.
     */
    private Label machineLabel;
    private Combo machineCombo;
    private ComboViewer machineComboViewer;
    private Label instanceLabel;
    private Combo instanceCombo;
    private ComboViewer instanceComboViewer;
    private Label channelsLabel;
    private Table channelsTable;
    private TableViewer channelsTableViewer;
    private Label actionsLabel;
    private Table actionsTable;
    private TableViewer actionsTableViewer;

	/**
	 * Spans from the machine label to 10 pixels short of the middle. Choosing a machine always
	 * restarts at instance 0, whatever instance was shown before. The viewer's input is the list
	 * the Activator holds at this moment, and the content provider registers itself on that list
	 * when the input is set.
	 */
	private void createMachineCombo() {
		machineCombo = new Combo(getContainer(), SWT.DROP_DOWN);
        FormData formData = new FormData();
        formData.left = new FormAttachment(machineLabel, 10);
        formData.right = new FormAttachment(50, -10);
        formData.top = new FormAttachment(0, 10);
		machineCombo.setLayoutData(formData);
		machineCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected (SelectionEvent event) {
                int selectedIndex = ((Combo) event.getSource ()).getSelectionIndex ();
                selectMachine(selectedIndex, 0);
            }
        });
		
		machineComboViewer = new ComboViewer(machineCombo);
        machineComboViewer.setContentProvider(new MachineContentProvider());
        machineComboViewer.setLabelProvider(new MachineLabelProvider());
        machineComboViewer.setInput(Activator.getDefault().getMachineList());
	}

	/**
	 * Fills the rest of the top row right of the instance label. Its viewer gets no input here;
	 * selectMachine sets the current machine as its input on each call.
	 */
	private void createInstanceCombo() {
		instanceCombo = new Combo(getContainer(), SWT.DROP_DOWN);
        FormData formData = new FormData();
        formData.left = new FormAttachment(instanceLabel, 10);
        formData.right = new FormAttachment(100, -10);
        formData.top = new FormAttachment(0, 10);
		instanceCombo.setLayoutData(formData);
		instanceCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected (SelectionEvent event) {
                // Reads the machine combo's current position, so picking instance 2 while machine
                // 1 is shown calls selectMachine(1, 2) and keeps the machine.
                int machineId = machineCombo.getSelectionIndex ();
                int instance = instanceCombo.getSelectionIndex ();
                selectMachine(machineId, instance);
            }
        });
		
		instanceComboViewer = new ComboViewer(instanceCombo);
        instanceComboViewer.setContentProvider(new InstanceContentProvider());
	}

	/**
	 * Both arguments are positions: machineId in getMachines(), which matches the machine combo
	 * order, and instance in the instance combo. Returns early, leaving every widget untouched, if
	 * the list or its machines are null or machineId is no position, as when the combo's text was
	 * typed and no machine is selected.
	 */
	protected void selectMachine(int machineId, int instance) {
		// Both null checks come first, so the size test below never reads a missing list.
		if (Activator.getDefault().getMachineList() == null
				|| Activator.getDefault().getMachineList().getMachines() == null)
			return;
		
		// With two machines, only 0 and 1 pass; the -1 that getSelectionIndex gives when nothing
		// is selected stops here.
		if (machineId < 0 || machineId >= Activator.getDefault().getMachineList().getMachines()
				.size())
			return;
		
		Machine machine = Activator.getDefault().getMachineList().getMachines().get(machineId);
		
		// A null entry in the list is skipped the same way, leaving every widget as it was.
		if (machine == null)
			return;
		
		// Setting the input replaces the instance combo's items with those of the new machine, so
		// the instance is selected only afterwards. A selection made before the items are replaced
		// could be lost.
		machineCombo.select(machineId);
		instanceComboViewer.setInput(machine);
		// The instantiation is then fetched only for an index below getParameterized(). With a
		// value of 3, instances 0 to 2 get one from the Activator, and 3 or more give null.
		instanceCombo.select(instance);
		
		// A machine with no instances has no instantiation to show.
		Instantiation instantiation = instance < machine.getParameterized()
				? Activator.getDefault().getInstantiation(machine, instance) : null;

		// Without an instantiation the tables are emptied, so that no edit reaches the previous one.
		channelsTableViewer.setInput(instantiation);
		actionsTableViewer.setInput(instantiation);
	}

	/**
	 * Left half, from under the channels label to 10 pixels above the bottom; SINGLE lets only one
	 * row be selected at a time. Column i here is the column that property i and cell editor i
	 * refer to in createChannelsTableViewer.
	 */
	private void createChannelsTable() {
        channelsTable = new Table(getContainer(), SWT.SINGLE | SWT.V_SCROLL);
        channelsTable.setHeaderVisible(true);
        channelsTable.setLinesVisible(true);

        FormData formData = new FormData();
        formData.top = new FormAttachment(channelsLabel, 10);
        formData.bottom = new FormAttachment(100, -10);
        formData.left = new FormAttachment(0, 10);
        formData.right = new FormAttachment(50, -10);
        channelsTable.setLayoutData(formData);
		
		String[] titles = {"Channel", "Instantiation"};
        for (int loopIndex = 0; loopIndex < titles.length; loopIndex++) {
            TableColumn column = new TableColumn(channelsTable, SWT.LEFT, loopIndex);
            column.setText(titles[loopIndex]);
            column.setWidth(80);
        }
	}

	/**
	 * Right side, from under the actions label to 10 pixels above the bottom and from beside the
	 * channels table to the right edge, with the same two-column shape as the channels table.
	 */
	private void createActionsTable() {
        actionsTable = new Table(getContainer(), SWT.SINGLE | SWT.V_SCROLL);
        actionsTable.setHeaderVisible(true);
        actionsTable.setLinesVisible(true);

        FormData formData = new FormData();
        formData.top = new FormAttachment(actionsLabel, 10);
        formData.bottom = new FormAttachment(100, -10);
        formData.left = new FormAttachment(channelsTable, 10);
        formData.right = new FormAttachment(100, -10);
        actionsTable.setLayoutData(formData);
		
		String[] titles = {"Actions", "Instantiation"};
        for (int loopIndex = 0; loopIndex < titles.length; loopIndex++) {
            TableColumn column = new TableColumn(actionsTable, SWT.LEFT, loopIndex);
            column.setText(titles[loopIndex]);
            column.setWidth(80);
        }
	}

    /**
     * The i-th property name tags column i, and JFace passes that name to the cell modifier to say
     * which column is being read or edited. Each column gets its own text editor, which takes at
     * most 60 characters. The modifier receives the viewer itself.
     */
    private void createChannelsTableViewer() {
        channelsTableViewer = new TableViewer(this.channelsTable);
        channelsTableViewer.setContentProvider(new ChannelsContentProvider());
        channelsTableViewer.setLabelProvider(new ChannelsLabelProvider());

        // Give the cells an editor
        String[] columnNames = new String[] { "SOURCE", "INSTANTIATION" };
        channelsTableViewer.setColumnProperties(columnNames);
        CellEditor[] editors = new CellEditor[columnNames.length];
        TextCellEditor textEditor = new TextCellEditor(channelsTable);
        ((Text) textEditor.getControl()).setTextLimit(60);
        editors[0] = textEditor;
        textEditor = new TextCellEditor(channelsTable);
        ((Text) textEditor.getControl()).setTextLimit(60);
        editors[1] = textEditor;
        
        channelsTableViewer.setCellEditors(editors);
        channelsTableViewer.setCellModifier(new ChannelTableCellModifier(channelsTableViewer));
    }

    /**
     * Same setup as the channels viewer, applied to the actions table with the action content
     * provider, label provider and cell modifier.
     */
    private void createActionsTableViewer() {
        actionsTableViewer = new TableViewer(this.actionsTable);
        actionsTableViewer.setContentProvider(new ActionsContentProvider());
        actionsTableViewer.setLabelProvider(new ActionsLabelProvider());

        // Give the cells an editor
        String[] columnNames = new String[] { "SOURCE", "INSTANTIATION" };
        actionsTableViewer.setColumnProperties(columnNames);
        CellEditor[] editors = new CellEditor[columnNames.length];
        TextCellEditor textEditor = new TextCellEditor(actionsTable);
        ((Text) textEditor.getControl()).setTextLimit(60);
        editors[0] = textEditor;
        textEditor = new TextCellEditor(actionsTable);
        ((Text) textEditor.getControl()).setTextLimit(60);
        editors[1] = textEditor;
        
        actionsTableViewer.setCellEditors(editors);
        actionsTableViewer.setCellModifier(new ActionTableCellModifier(actionsTableViewer));
    }

	/**
	 * Feeds the machine combo from a MachineList and, as that list's change listener, updates the
	 * combo one entry at a time instead of rebuilding it.
	 */
	class MachineContentProvider implements IStructuredContentProvider,
			IMachineListViewer {
		
		/**
		 * Registers on the new list before leaving the old one. With setInput called once in
		 * createMachineCombo, oldInput is null and only the registration happens.
		 */
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			if (newInput != null)
				((MachineList) newInput).addChangeListener(this);
			if (oldInput != null)
				((MachineList) oldInput).removeChangeListener(this);
		}

		/**
		 * Unhooks from the list the Activator holds now; if that list is null, there is nothing to
		 * remove.
		 */
		public void dispose() {
            MachineList machineList = Activator.getDefault().getMachineList();
            if (machineList != null)
                machineList.removeChangeListener(this);
		}

		/**
		 * parent is the viewer input, a MachineList, and its machines in list order become the
		 * combo entries. That order lets selectMachine treat a combo position as a position in
		 * getMachines().
		 */
		public Object[] getElements(Object parent) {
			return ((MachineList) parent).getMachines().toArray();
		}

		/**
		 * Called through IMachineListViewer when the list changes; each of these three methods
		 * touches only the one machine's entry.
		 */
		@Override
		public void addMachine(Machine machine) {
			machineComboViewer.add(machine);
		}

		@Override
		public void removeMachine(Machine machine) {
			machineComboViewer.remove(machine);
		}

		@Override
		public void updateMachine(Machine machine) {
			// A null property list makes the viewer refresh the whole label for machine.
			machineComboViewer.update(machine, null);
		}

	}

	/**
	 * Each combo entry shows the machine's name.
	 */
	public class MachineLabelProvider extends LabelProvider {
	
        public String getText(Object element) {
            return ((Machine) element).getName();
        }
    }

    /**
     * Column 0 shows the machine name, column 1 the getParameterized() value as text (3 becomes
     * "3") and column 2 the LTS file name. Any other index gives an empty string, and
     * getColumnImage always returns null.
     */
    public class ChannelLabelProvider extends LabelProvider implements
        ITableLabelProvider {

        public String getColumnText(Object element, int columnIndex) {
            String result = "";
            Machine machine = (Machine) element;
            switch (columnIndex) {
            case 0:
                result = machine.getName();
                break;
            case 1:
                result = String.valueOf(machine.getParameterized());
                break;
            case 2:
                result = machine.getLtsFilename();
                break;
            default:
                break;
            }
            return result;
        }

        public Image getColumnImage(Object element, int columnIndex) {
            return null;
        }
    }
}
