/*
 * Reads an LTS model file into an EMF resource using a fresh resource set.
 */
package jalrora.editors.tools;

import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;

import statemachine.StatemachinePackage;
import statemachine.impl.StatemachinePackageImpl;

/**
 * This class is responsible for loading the LTS model from a outer file
 */
public class MachineLoader {

	public static Resource loadModel(String filenameLTS) throws IOException {
		ResourceSet resourceSet = new ResourceSetImpl();
		
		// Both extensions use the Ecore resource factory, so .lts files are parsed like .ecore
		// files.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
			.put("ecore", new EcoreResourceFactoryImpl());
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
			.put("lts", new EcoreResourceFactoryImpl());

		StatemachinePackage statemachinePck = StatemachinePackageImpl.init();
		// Registering the package under its namespace URI lets the loader resolve the model's
		// state machine classes.
		resourceSet.getPackageRegistry().put(statemachinePck.getNsURI(), statemachinePck);

		Resource resource = resourceSet.createResource(URI.createFileURI(filenameLTS));
		// Null means default load options; a missing or unreadable file surfaces as IOException to
		// the caller.
		resource.load(null);

		return resource;
	}
}
