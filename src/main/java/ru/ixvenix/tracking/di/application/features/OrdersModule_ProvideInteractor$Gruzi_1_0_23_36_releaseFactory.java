/*
 * Turns an IOrderRepository into an IOrdersHandler through OrdersModule. get() pulls the
 * repository from its provider first, then passes it with the module to the static provide method,
 * which rejects a null result.
 */
package ru.ixvenix.tracking.di.application.features;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixvenix.tracking.handler.orders.IOrdersHandler;
import ru.ixvenix.tracking.repo.order.IOrderRepository;

/**
 * Supplies the IOrdersHandler over the order repository. Each get() calls the module again.
 */
public final class OrdersModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory implements Factory<IOrdersHandler> {
  private final OrdersModule module;

  /**
   * This provider is queried on every get(), so the handler receives whatever instance the
   * provider hands out at that moment.
   */
  private final Provider<IOrderRepository> orderRepositoryProvider;

  public OrdersModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory(OrdersModule module,
      Provider<IOrderRepository> orderRepositoryProvider) {
    this.module = module;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public IOrdersHandler get() {
    return provideInteractor$Ixvenix_1_0_23_36_release(module, orderRepositoryProvider.get());
  }

  public static OrdersModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory create(
      OrdersModule module, Provider<IOrderRepository> orderRepositoryProvider) {
    return new OrdersModule_ProvideInteractor$Gruzi_1_0_23_36_releaseFactory(module, orderRepositoryProvider);
  }

  public static IOrdersHandler provideInteractor$Ixvenix_1_0_23_36_release(OrdersModule instance,
      IOrderRepository orderRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null handler.
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor$Ixvenix_1_0_23_36_release(orderRepository));
  }
}
