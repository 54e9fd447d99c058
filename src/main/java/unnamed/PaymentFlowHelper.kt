package unnamed

/** MainActivity's name for the checkout manager (ServiceProvider case 57), injected so the checkout is set up with the activity. */
typealias PaymentFlowHelper = PrimerCheckoutManager
