package host;

import jalrora.Activator;
import jalrora.editors.view.InstancesView;
import jalrora.editors.view.MachinesView;
import jalrora.editors.view.OutputView;

import java.nio.file.Files;
import java.util.Map;

import org.eclipse.osgi.launch.EquinoxFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.launch.Framework;

/**
 * Stand-in for the Eclipse workbench that hosts the plug-in, which no registry serves: it starts an
 * OSGi framework (Equinox) and the plug-in's Activator with its context, shows the three views side
 * by side in one window, and stops the Activator when the window closes.
 */
public class Workbench {

	public final Shell shell;
	public final MachinesView machinesView = new MachinesView();
	public final InstancesView instancesView = new InstancesView();
	public final OutputView outputView = new OutputView();
	private final Framework framework;
	private final Activator activator = new Activator();

	public Workbench(Display display) throws Exception {
		framework = new EquinoxFactory().newFramework(Map.of("org.osgi.framework.storage",
				Files.createTempDirectory("workbench").toString(), "org.osgi.framework.storage.clean", "onFirstInit"));
		framework.start();
		activator.start(framework.getBundleContext());

		shell = new Shell(display);
		shell.setText("JalroRa");
		shell.setLayout(new FillLayout(SWT.HORIZONTAL));
		for (ViewPart view : new ViewPart[] { machinesView, instancesView, outputView }) {
			Composite composite = new Composite(shell, SWT.NONE);
			composite.setLayout(new FillLayout());
			view.createPartControl(composite);
			view.setFocus();
		}
		shell.setSize(1200, 500);
		shell.open();
	}

	public void close() throws Exception {
		activator.stop(framework.getBundleContext());
		framework.stop();
		framework.waitForStop(10000);
	}

	public static void main(String[] args) throws Exception {
		Display display = new Display();
		Workbench workbench = new Workbench(display);
		while (!workbench.shell.isDisposed()) {
			try {
				if (!display.readAndDispatch())
					display.sleep();
			} catch (RuntimeException e) {
				// As the workbench does, an exception thrown by a handler is printed and the loop
				// goes on.
				e.printStackTrace();
			}
		}
		workbench.close();
		display.dispose();
	}
}
