/*
 * Two named beans inject each other, forming one dependency cycle.
 */
import javax.inject.Inject;
import javax.inject.Named;

@Named
class OrderDesk {
  @Inject PaymentDesk payments;
}

@Named
class PaymentDesk {
  @Inject OrderDesk orders;
}
