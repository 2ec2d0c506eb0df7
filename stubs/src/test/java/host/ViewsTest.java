/*
 * JUnit tests that drive the three views of a freshly opened Workbench by sending SWT events
 * straight to their controls, then check both the widgets and the Activator's machine list and
 * instantiations. Each test opens its own Workbench, which starts the Activator, and afterwards
 * disposes the shell and stops it. The helpers find child controls by type in creation order,
 * press buttons by label, select combo entries, and edit a table cell by clicking its centre,
 * typing into the visible Text editor and sending DefaultSelection, draining pending events after
 * each step.
 */
package host;

import static org.junit.jupiter.api.Assertions.*;

import jalrora.Activator;
import jalrora.editors.model.Machine;

import java.util.ArrayList;
import java.util.List;

import metatransitionSimple.Receive;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/* The three views in the stand-in's window, joined to its started Activator. */
class ViewsTest {

	static final String LTS = "../jalrora/src/test/resources/";
	static final Display display = Display.getDefault();
	Workbench workbench;

	@BeforeEach
	void open() throws Exception {
		workbench = new Workbench(display);
		settle();
	}

	@AfterEach
	void close() throws Exception {
		workbench.shell.dispose();
		workbench.close();
	}

	static void settle() {
		while (display.readAndDispatch()) {
		}
	}

	static <T extends Control> List<T> children(Composite container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control control : container.getChildren())
			if (type.isInstance(control)) found.add(type.cast(control));
		return found;
	}

	static void press(Composite container, String label) {
		for (Button button : children(container, Button.class))
			if (button.getText().equals(label)) button.notifyListeners(SWT.Selection, new Event());
		settle();
	}

	static void select(Combo combo, int index) {
		combo.select(index);
		combo.notifyListeners(SWT.Selection, new Event());
		settle();
	}

	/* clicks a cell, types into its editor and presses Enter */
	static void edit(Table table, int row, int column, String text) {
		table.setSelection(row);
		Rectangle cell = table.getItem(row).getBounds(column);
		Event click = new Event();
		click.x = cell.x + cell.width / 2;
		click.y = cell.y + cell.height / 2;
		click.button = 1;
		click.count = 1;
		table.notifyListeners(SWT.MouseDown, click);
		settle();
		for (Text editor : children(table, Text.class)) {
			if (editor.isVisible()) {
				editor.setText(text);
				editor.notifyListeners(SWT.DefaultSelection, new Event());
			}
		}
		settle();
	}

	void add(String name, String param, String file) {
		Composite view = workbench.machinesView.getContainer();
		List<Text> fields = children(view, Text.class);
		fields.get(0).setText(name);
		fields.get(1).setText(param);
		fields.get(2).setText(file);
		press(view, "Add");
	}

	List<Machine> machines() {
		return Activator.getDefault().getMachineList().getMachines();
	}

	@Test
	void addListsMachineInTableAndCombo() {
		add("requester", "2", LTS + "requester.lts");
		Table table = children(workbench.machinesView.getContainer(), Table.class).get(0);
		assertEquals(1, table.getItemCount());
		assertEquals("requester", table.getItem(0).getText(0));
		assertEquals("2", table.getItem(0).getText(1));
		assertArrayEquals(new String[] { "requester" },
				children(workbench.instancesView.getContainer(), Combo.class).get(0).getItems());
	}

	@Test
	void addRefusesUnreadableFileAndEmptyParametrization() {
		List<String> dialogs = new ArrayList<>();
		display.asyncExec(() -> {
			for (Shell shell : display.getShells()) {
				if (shell.getText().equals("File open error")) {
					dialogs.add(shell.getText());
					shell.close();
				}
			}
		});
		add("none", "1", LTS + "missing.lts");
		assertEquals(List.of("File open error"), dialogs);
		assertThrows(NumberFormatException.class, () -> add("requester", "", LTS + "requester.lts"));
		assertTrue(machines().isEmpty());
	}

	@Test
	void editingMachineRowChangesMachineAndItsInstances() {
		add("requester", "1", LTS + "requester.lts");
		Table table = children(workbench.machinesView.getContainer(), Table.class).get(0);
		edit(table, 0, 1, "x3");
		assertEquals(1, machines().get(0).getParameterized());
		edit(table, 0, 1, "3");
		edit(table, 0, 0, "client");
		assertEquals("client", table.getItem(0).getText(0));
		assertEquals("3", table.getItem(0).getText(1));
		Composite view = workbench.instancesView.getContainer();
		select(children(view, Combo.class).get(0), 0);
		assertEquals(3, children(view, Combo.class).get(1).getItemCount());
		assertNotNull(Activator.getDefault().getInstantiation(machines().get(0), 2));
		edit(table, 0, 2, LTS + "missing.lts");
		assertEquals(LTS + "requester.lts", machines().get(0).getLtsFilename());
		edit(table, 0, 2, LTS + "responder.lts");
		assertTrue(machines().get(0).getActions().get(0) instanceof Receive);
	}

	@Test
	void instancesShowTheirChannelsAndActionsAndRenameThemApart() {
		add("requester", "2", LTS + "requester.lts");
		Composite view = workbench.instancesView.getContainer();
		List<Combo> combos = children(view, Combo.class);
		select(combos.get(0), 0);
		select(combos.get(1), 1);
		Table channels = children(view, Table.class).get(0);
		Table actions = children(view, Table.class).get(1);
		assertEquals("c1", channels.getItem(0).getText(0));
		assertEquals("c2", channels.getItem(1).getText(1));
		assertEquals("ack", actions.getItem(1).getText(1));
		edit(channels, 0, 1, "link");
		assertEquals("link", channels.getItem(0).getText(1));
		Machine machine = machines().get(0);
		assertEquals("link", Activator.getDefault().getInstantiation(machine, 1).getChannelInstantiations()[0].getInstantiation());
		assertEquals("c1", Activator.getDefault().getInstantiation(machine, 0).getChannelInstantiations()[0].getInstantiation());
		combos.get(0).setText("typed");
		select(combos.get(1), 0);
		add("none", "0", LTS + "responder.lts");
		select(combos.get(0), 1);
		assertEquals(0, channels.getItemCount());
		assertEquals(0, actions.getItemCount());
	}

	@Test
	void verifyShowsReachableStatesOfAllInstances() {
		Composite view = workbench.outputView.getContainer();
		Text output = children(view, Text.class).get(0);
		Button verify = children(view, Button.class).get(0);
		assertTrue(verify.getSize().x >= verify.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, "Verify label cut off");
		press(view, "Verify");
		assertEquals("\nNo machine found", output.getText());
		add("requester", "1", LTS + "requester.lts");
		add("responder", "1", LTS + "responder.lts");
		press(view, "Verify");
		assertTrue(output.getText().contains("[wait, busy]:"), output.getText());
		assertTrue(output.getText().contains("channel c1:req"), output.getText());
		assertTrue(output.getLineCount() > 1);
	}
}
