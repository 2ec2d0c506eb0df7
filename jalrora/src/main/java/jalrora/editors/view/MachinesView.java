/*
 * Shows the machines of the Activator's machine list in an editable three-column table across the
 * top half of the view. Below the table are an Add button and fields for a new machine's name,
 * parametrization and LTS file. The table viewer combines MachineTableContentProvider for the
 * rows, the inner label provider for cell text, and MachineTableCellModifier with one text editor
 * per column for in-place edits. Add reads the three fields and runs an AddMachineAction with
 * them. createPartControl builds the widgets top to bottom, because each row's layout attaches to
 * the row above it.
 */
package jalrora.editors.view;

import jalrora.Activator;
import jalrora.editors.controller.AddMachineAction;
import jalrora.editors.model.Machine;
import jalrora.editors.view.provider.MachineTableCellModifier;
import jalrora.editors.view.provider.MachineTableContentProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

public class MachinesView extends ViewPart {

    public static final String ID = "vercors.machinesview";

    private Label idLabel;
    private Table tableMachines;
    /**
     * The three input fields that the getters read when Add is pressed.
     */
    private Text machineName;
    private Text parameterized;
    private Text ltsFilename;
    private TableViewer tableViewer;

    private Composite container;
    private Button addButton;
    private Label machineLabel;
    private Label paramLabel;
    private Label ltsLabel;
    private Button fileButton;

    /**
     * The order follows the layout. The Add button attaches under the table, and the name row
     * under the button. The parametrization row attaches under the name label, and the LTS row,
     * with its File... button, under the parametrization label.
     */
    public void createPartControl(Composite parentContainer) {
        container = new Composite(parentContainer, SWT.NONE);
        FormLayout layout = new FormLayout();
        container.setLayout(layout);

        createTable();
        createTableViewer();

        createAddButton();

        createMachineLabel();
        createMachineText();

        createParameterizedLabel();
        createParameterizedText();

        createLTSLabel();
        createLTSFilenameText();
        createFileButton();
    }

    /**
     * Takes the space right of the LTS field, from 70% of the width plus 10 pixels to the right
     * edge. Each click opens an open-file dialog filtered to *.lts on a new Shell. If a path is
     * chosen, it is written into the LTS field, whose text Add later passes on.
     */
    private void createFileButton() {
        fileButton = new Button(getContainer(), SWT.NONE);
        fileButton.setText("File...");
        FormData formData = new FormData();
        formData.left = new FormAttachment(ltsFilename, 10);
        formData.right = new FormAttachment(100, -10);
        formData.top = new FormAttachment(paramLabel, 10);
        fileButton.setLayoutData(formData);
        fileButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                Shell shell = new Shell();
                FileDialog fd = new FileDialog(shell, SWT.OPEN);
                fd.setText("Choose a LTS for the machine");
                String[] filterExt = { "*.lts" };
                fd.setFilterExtensions(filterExt);
                String selected = fd.open();
                // open() returns null when the dialog is cancelled
                if (selected != null)
                    ltsFilename.setText(selected);
            // The temporary shell is disposed after open() has returned, whether a file was chosen
            // or the dialog was cancelled.
            shell.dispose();
            }
        });
    }

    /**
     * Starts empty, so Add passes an empty file name unless the user types or picks one.
     */
    private void createLTSFilenameText() {
        ltsFilename = new Text(getContainer(), SWT.BORDER | SWT.SINGLE);
        ltsFilename.setText("");
        FormData formData = new FormData();
        formData.left = new FormAttachment(ltsLabel, 10);
        formData.right = new FormAttachment(70, 0);
        formData.top = new FormAttachment(paramLabel, 10);
        ltsFilename.setLayoutData(formData);
    }

    private void createLTSLabel() {
        ltsLabel = new Label(getContainer(), SWT.LEFT);
        ltsLabel.setText("LTS:");
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 10);
        formData.right = new FormAttachment(20, 0);
        formData.top = new FormAttachment(paramLabel, 10);
        ltsLabel.setLayoutData(formData);
    }

    /**
     * Accepts any text, unlike the table's Param cell, which takes only digits; getParameterized
     * parses this text only when Add is pressed.
     */
    private void createParameterizedText() {
        parameterized = new Text(getContainer(), SWT.BORDER | SWT.SINGLE);
        FormData formData = new FormData();
        formData.left = new FormAttachment(paramLabel, 10);
        formData.right = new FormAttachment(70, 0);
        formData.top = new FormAttachment(machineLabel, 10);
        parameterized.setLayoutData(formData);
    }

    private void createParameterizedLabel() {
        paramLabel = new Label(getContainer(), SWT.LEFT);
        paramLabel.setText("Parametrization:");
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 10);
        formData.right = new FormAttachment(20, 0);
        formData.top = new FormAttachment(machineLabel, 10);
        paramLabel.setLayoutData(formData);
    }

    /**
     * The name row sits 10 pixels below the Add button, with the field running from the label to
     * 70% of the width.
     */
    private void createMachineText() {
        machineName = new Text(getContainer(), SWT.BORDER | SWT.SINGLE);
        FormData formData = new FormData();
        formData.left = new FormAttachment(machineLabel, 10);
        formData.right = new FormAttachment(70, 0);
        formData.top = new FormAttachment(addButton, 10);
        machineName.setLayoutData(formData);
    }

    private void createMachineLabel() {
        machineLabel = new Label(getContainer(), SWT.LEFT);
        machineLabel.setText("Machine Name:");
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 10);
        formData.right = new FormAttachment(20, 0);
        formData.top = new FormAttachment(addButton, 10);
        machineLabel.setLayoutData(formData);
    }

    /**
     * Pinned 10 pixels under the table, from the left margin to 10% of the width.
     */
    private void createAddButton() {
        addButton = new Button(container, SWT.NONE);
        addButton.setText("Add");
        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 10);
        formData.right = new FormAttachment(10, 0);
        formData.top = new FormAttachment(tableMachines, 10);
        addButton.setLayoutData(formData);
        addButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                // The getters run in argument order before the action is built. A parametrization
                // that is not a whole number, such as "" or "two", therefore throws
                // NumberFormatException in getParameterized, and no action runs.
                new AddMachineAction(getMachineName(), getParameterized(), getLtsFilename()).run();
            }
        });
    }

    /**
     * Covers the top of the view, from 10 pixels below the top edge to 10 pixels past the middle,
     * with 10-pixel margins on both sides and three columns 80 pixels wide.
     */
    private void createTable() {
        tableMachines = new Table(getContainer(), SWT.SINGLE | SWT.V_SCROLL);
        tableMachines.setHeaderVisible(true);
        tableMachines.setLinesVisible(true);

        FormData formData = new FormData();
        formData.left = new FormAttachment(0, 10);
        formData.right = new FormAttachment(100, -10);
        formData.top = new FormAttachment(0, 10);
        formData.bottom = new FormAttachment(50, 10);
        tableMachines.setLayoutData(formData);

        String[] titles = {"Machine", "Param", "LTS"};
        for (int loopIndex = 0; loopIndex < titles.length; loopIndex++) {
            TableColumn column = new TableColumn(tableMachines, SWT.LEFT, loopIndex);
            column.setText(titles[loopIndex]);
            column.setWidth(80);
        }
    }

    /**
     * The input is the Activator's machine list at this moment. Column i matches title i, property
     * name i, editor i and case i of the label provider's switch, so reordering columns means
     * changing all of them together.
     */
    private void createTableViewer() {
        tableViewer = new TableViewer(tableMachines);
        tableViewer.setContentProvider(new MachineTableContentProvider());
        tableViewer.setLabelProvider(new MachineLabelProvider());
        tableViewer.setInput(Activator.getDefault().getMachineList());

        // Give the cells an editor
        String[] columnNames = new String[] { "Machine", "Param", "LTS" };
        tableViewer.setColumnProperties(columnNames);
        CellEditor[] editors = new CellEditor[columnNames.length];
        //column 1 : Name (Free text)
        TextCellEditor textEditor = new TextCellEditor(tableMachines);
        ((Text) textEditor.getControl()).setTextLimit(60);
        editors[0] = textEditor;

        //column 2 : Param (Free text, only digits)
        textEditor = new TextCellEditor(tableMachines);
        ((Text) textEditor.getControl()).setTextLimit(5);
        // The digits-only rule and the 5-character limit together cap a typed Param at 99999, well
        // inside the int range.
        editors[1] = textEditor;
        ((Text) textEditor.getControl()).addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(VerifyEvent e) {
                // e.text is the text being inserted. An empty string, as from a deletion, passes,
                // and so does any typed or pasted run of digits.
                e.doit = e.text.matches("[0-9]*");
            }
        });

        // column 3 : LTS (Free text)
        textEditor = new TextCellEditor(tableMachines);
        ((Text) textEditor.getControl()).setTextLimit(60);
        editors[2] = textEditor;

        // JFace asks the modifier about a cell using the property names set above, so the editors
        // and modifier depend on those names.
        tableViewer.setCellEditors(editors);
        tableViewer.setCellModifier(new MachineTableCellModifier(tableViewer));
    }

    public Composite getContainer() {
        return container;
    }

    protected String getMachineName() {
        return machineName.getText();
    }

    /**
     * Integer.valueOf parses the whole field as a decimal int, which is then unboxed: "12" gives
     * 12, while "", " 12" or "12a" throw NumberFormatException to the caller.
     */
    protected int getParameterized() {
        return Integer.valueOf(parameterized.getText());
    }

    protected String getLtsFilename() {
        return ltsFilename.getText();
    }

    /**
     * When the view is activated, focus goes to the machine table.
     */
    public void setFocus() {
        tableMachines.setFocus();
    }

    /**
     * Column 0 gives the machine's name, column 1 its parametrization as text (4 becomes "4") and
     * column 2 its LTS file name. Any other index gives an empty string, and getColumnImage always
     * returns null.
     */
    public class MachineLabelProvider extends LabelProvider implements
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
