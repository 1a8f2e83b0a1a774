package unnamed

/** The collector that forwards values while its predicate holds (mode 1 of [SuspendSwitch]). */
typealias OperatorCollector = SuspendSwitch
