/*
 * Tests machine loading and the text OutputGenerator produces, using two LTS files under
 * src/test/resources. The instance initializer subscribes instances to list before any machine is
 * added, so each added machine also gets its instances. add loads the model before adding the
 * machine, so the list's listeners see the machine with its resource.
 */
package jalrora.editors.tools;

import static org.junit.jupiter.api.Assertions.*;

import jalrora.editors.model.Machine;
import jalrora.editors.model.MachineInstances;
import jalrora.editors.model.MachineList;

import java.io.IOException;
import java.util.List;

import metatransitionSimple.SimpleMetatransition;

import org.junit.jupiter.api.Test;

import statemachine.StateMachine;

class OutputGeneratorTest {

	static final String REQUESTER = "src/test/resources/requester.lts";
	static final String RESPONDER = "src/test/resources/responder.lts";

	MachineList list = new MachineList();
	MachineInstances instances = new MachineInstances();
	{
		list.addChangeListener(instances);
	}

	/* as AddMachineAction makes a machine */
	Machine add(String name, int param, String file) throws IOException {
		Machine machine = new Machine(name, param, file);
		machine.setResource(MachineLoader.loadModel(file));
		list.addMachine(machine);
		return machine;
	}

	@Test
	void loadsMachineWithChannelsActionsAndInstances() throws IOException {
		Machine machine = add("requester", 3, REQUESTER);
		assertEquals(List.of("c1", "c2"), machine.getChannels().stream().map(c -> c.getName()).toList());
		assertEquals(List.of("req", "ack"), machine.getActions().stream().map(a -> a.getMessage()).toList());
		// A parameter of 3 gives instances 0 to 2, so instance 2 exists; its second channel keeps
		// the channel's own name, c2.
		assertEquals("c2", instances.getInstance(machine, 2).getChannelInstantiations()[1].getInstantiation());
		assertThrows(IOException.class, () -> MachineLoader.loadModel("src/test/resources/missing.lts"));
	}

	@Test
	void verifiesEveryInstanceWithItsNames() throws IOException {
		add("requester", 1, REQUESTER);
		Machine responder = add("responder", 1, RESPONDER);
		String output = new OutputGenerator(list, instances).getOutput();
		// With one instance of each machine, the first case lists both channels with e, the empty
		// content.
		assertTrue(output.contains("[wait, busy]:\ncase 1:\n  channel c1:e\n  channel c2:e"), output);
		assertTrue(output.contains("channel c1:req"), output);

		// After renaming the responder's second channel, a new output shows ack on the new name.
		instances.getInstance(responder, 0).getChannelInstantiations()[1].setInstantiation("back");
		output = new OutputGenerator(list, instances).getOutput();
		assertTrue(output.contains("channel back:ack"), output);
	}

	@Test
	void reportsModelErrorsAndMissingMachines() throws IOException {
		// With no machines the output is only this message, after a newline.
		assertEquals("\nNo machine found", new OutputGenerator(list, instances).getOutput());
		Machine machine = add("requester", 1, REQUESTER);
		// The first transition's targets are cleared in the loaded model itself, so the next
		// output is only the model error and no states.
		StateMachine sm = (StateMachine) machine.getResource().getContents().get(0);
		((SimpleMetatransition) sm.getTransitions().get(0)).getTargetState().clear();
		assertEquals("\nERROR: Check the correctness of the model (transition without destination state)",
				new OutputGenerator(list, instances).getOutput());
	}
}
