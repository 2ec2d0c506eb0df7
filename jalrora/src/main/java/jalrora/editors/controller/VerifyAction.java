package jalrora.editors.controller;

import jalrora.Activator;
import jalrora.editors.tools.OutputGenerator;
import jalrora.editors.view.OutputView;

import org.eclipse.jface.action.Action;

/**
 * Verifies every instance of every machine and shows the result in the output view.
 */
public class VerifyAction extends Action {
	private OutputView outputView;

	public VerifyAction(OutputView outputView) {
		this.outputView = outputView;
	}

	public void run() {
		OutputGenerator generator = new OutputGenerator(Activator.getDefault().getMachineList(),
				Activator.getDefault().getMachineInstances());
		outputView.setOutputText(generator.getOutput());
	}
}
