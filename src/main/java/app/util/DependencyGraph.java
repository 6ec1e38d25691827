/*
 * Checks that a list of components can be ordered without cycles among required dependencies.
 * buildGraph makes one Node per component and indexes the nodes by Key2 of provided type and
 * multiplicity. It then links each required dependency to every node that provides it. resolve
 * repeatedly removes nodes whose dependencies set is empty and counts them. If the count falls
 * short of the component count, it throws DependencyCycleException naming the stuck nodes.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DependencyGraph {

	/**
	 * Checks that the given components can be ordered by their required dependencies, connecting
	 * components by the types they provide.
	 *
	 * @throws DependencyCycleException if the given components cannot be ordered due to dependency
	 *                                  cycles (see {@link Dependency#isRequired()}).
	 */
	static void resolve(List<Component<?>> components) {
		Set<Node> nodes = buildGraph(components);
		Set<Node> roots = findRoots(nodes);

		// Counts removed nodes; when every component is removed, none of them lies on a cycle.
		int visiisted = 0;
		while (!roots.isEmpty()) {
			Node root = roots.iterator().next();
			roots.remove(root);
			visiisted++;

			// Removing a ready node may empty a neighbour's dependencies set, which makes that
			// neighbour ready in turn.
			for (Node dep : root.getDependents()) {
				dep.removeDependency(root);

				if (dep.isReady()) {
					roots.add(dep);
				}
			}
		}
		if (visiisted == components.size()) {
			return;
		}

		List<Component<?>> cyclicComponents = new ArrayList<>();
		for (Node node : nodes) {
			// Nodes that still hold both dependencies and dependents are the ones reported as
			// cyclic.
			if (!node.isReady() && !node.hasNoDependents()) {
				cyclicComponents.add(node.getComponent());
			}
		}

		throw new DependencyCycleException(cyclicComponents);
	}

	private static Set<Node> buildGraph(List<Component<?>> components) {
		Map<Key2, Set<Node>> keyedGraphNodes = new HashMap<>(components.size());
		for (Component<?> component : components) {
			Node node = new Node(component);

			for (Class<?> iface : component.getProvidedTypes()) {
				// Non-singleton components register under a key that allows multiple providers.
				// Two singleton providers of the same type throw IllegalArgumentException below,
				// while any number of non-singleton providers can share a key.
				Key2 key = new Key2(iface, !component.isSingleton());
				if (!keyedGraphNodes.containsKey(key)) {
					keyedGraphNodes.put(key, new HashSet<Node>());
				}

				Set<Node> nodes = keyedGraphNodes.get(key);
				if (!nodes.isEmpty() && !key.allowsMultiple) {
					throw new IllegalArgumentException(
							String.format("Multiple components provide %s.", iface));
				}

				nodes.add(node);
			}
		}

		for (Set<Node> candidateNodes : keyedGraphNodes.values()) {
			for (Node candidate : candidateNodes) {
				for (Dependency dep : candidate.getComponent().getDependencies()) {
					if (dep.isRequired()) {
						Set<Node> required =
								keyedGraphNodes.get(new Key2(dep.getType(), dep.allowsMultiple()));

						// A dependency was declared as "required", but never provided.
						if (required == null) {
							continue;
						}

						for (Node requiredNode : required) {
							// The requiring node records its provider as a dependent, and the
							// provider records the requiring node as a dependency. As a result,
							// nodes that nothing requires become ready first, and removal moves
							// toward the providers.
							candidate.addDependent(requiredNode);
							requiredNode.addDependency(candidate);
						}
					}
				}
			}
		}

		// A component that provides several types sits in several key sets; merging them into one
		// set keeps a single node for it.
		Set<Node> allNodes = new HashSet<>();
		for (Set<Node> nodes : keyedGraphNodes.values()) {
			allNodes.addAll(nodes);
		}

		return allNodes;
	}

	private static Set<Node> findRoots(Set<Node> nodes) {
		Set<Node> roots = new HashSet<>();
		for (Node candidate : nodes) {
			if (candidate.isReady()) {
				roots.add(candidate);
			}
		}

		return roots;
	}

	static class Node {
		private final Set<Node> dependents = new HashSet<>();
		private final Set<Node> dependencies = new HashSet<>();
		private final Component<?> component;

		Node(Component<?> component) {
			this.component = component;
		}

		void addDependent(Node node) {
			dependents.add(node);
		}

		void addDependency(Node node) {
			dependencies.add(node);
		}

		Set<Node> getDependents() {
			return dependents;
		}

		void removeDependency(Node node) {
			dependencies.remove(node);
		}

		Component<?> getComponent() {
			return component;
		}

		boolean isReady() {
			return dependencies.isEmpty();
		}

		boolean hasNoDependents() {
			return dependents.isEmpty();
		}
	}

	static class Key2 {
		private final Class<?> type;
		private final boolean allowsMultiple;

		private Key2(Class<?> type, boolean allowsMultiple) {
			this.type = type;
			this.allowsMultiple = allowsMultiple;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Key2)) {
				return false;
			}

			Key2 key2 = (Key2) o;
			return key2.type.equals(type) && key2.allowsMultiple == allowsMultiple;
		}

		@Override
		public int hashCode() {
			// Combines both fields, in step with equals, which compares type and allowsMultiple.
			int h = 1;
			h *= 1000003;
			h ^= type.hashCode();
			h *= 1000003;
			h ^= Boolean.valueOf(allowsMultiple).hashCode();
			return h;
		}
	}
}
