// Stand-in for the framework's servlet connector: provides what a connector does when a command
// fails. The project calls none of its members.
package com.solvozo.container.servlet.client;

public interface IConnectorCommandFailureStrategyProvider {
}
