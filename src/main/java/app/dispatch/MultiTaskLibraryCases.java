// MultiTask's library-internal cases (gRPC channel state, measurement EES events, ad requests) and their constructors.
/*
import com.google.android.gms.internal.ads.zzbuf;
import com.google.android.gms.internal.measurement.zzaa;
import com.google.android.gms.internal.measurement.zzc;
import com.google.android.gms.internal.measurement.zzd;
import n3.U0_2;

import p4.E0_2;
import p4.N2_2;
import p4.Q2_2;
import p4.W2_2;
import p4.X0_2;
import p4.f1_2;
			case 1: {
				m8.k0_2 channel = (m8.k0_2) this.first;
				m8.u_2 stateManager = channel.G;
				DispatchingRunnable callback = (DispatchingRunnable) this.second;
				Executor executor = channel.w;
				k8.j_2 source = (k8.j_2) this.third;
				stateManager.getClass();
				p4.I_2.i(executor, "executor");
				p4.I_2.i(source, "source");
				m8.u_2.a_2 entry = new m8.u_2.a_2(callback, executor);
				// The callback runs at once unless the manager is still in this source state, in
				// which case it is queued.
				if (stateManager.b != source) {
					executor.execute(callback);
				} else {
					stateManager.a.add(entry);
				}
				return;
			}
			case 2: {
				X0_2 processor = (X0_2) this.first;
				processor.getClass();
				p4.D_2 event = (p4.D_2) this.second;
				// Campaign events from the referrer broadcast or API are renamed "_cmpx", so they
				// are logged apart from real "_cmp" events.
				boolean isCampaignEvent = "_cmp".equals(event.a);
				N2_2 service = processor.a;
				if (isCampaignEvent) {
					p4.B_2 params = event.b;
					if (params != null) {
						BaseBundle bundle = params.a;
						if (bundle.size() != 0) {
							String string = bundle.getString("_cis");
							if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
								p4.k0_2 logger = service.a();
								String eventText = event.toString();
								logger.y.b(eventText, "Event has been filtered ");
								String origin = event.c;
								long timestamp = event.d;
								event = new p4.D_2("_cmpx", params, origin, timestamp);
							}
						}
					}
				}
				String eventName = event.a;
				E0_2 triggers = service.a;
				Q2_2 converter = service.s;
				N2_2.R(triggers);
				W2_2 metadata = (W2_2) this.third;
				String appId = metadata.a;
				zzc result = TextUtils.isEmpty(appId) ? null : (zzc) triggers.w.get(appId);
				// When an EES handler is loaded for the app, the event passes through it. If it
				// throws or rejects the event, the original is logged unchanged.
				if (result != null) {
					applied: {
						try {
							N2_2.R(converter);
							HashMap map = Q2_2.Q(event.b.Q0(), true);
							String sanitized = p4.J_2.e(eventName, f1_2.d, f1_2.b);
							zzaa cond = new zzaa(sanitized == null ? eventName : sanitized, event.d, map);
							if (result.zzb(cond)) {
								break applied;
							}
						} catch (zzd e) {
							p4.k0_2 logger = service.a();
							String appIdText = metadata.b;
							logger.f.c(appIdText, eventName, "EES error. appId, eventName");
						}
						service.a().A.b(eventName, "EES was not applied to event");
						service.z();
						service.i(event, metadata);
						return;
					}
					// An edited event replaces the original. Events created by the handler are
					// logged afterwards.
					if (result.zzc()) {
						service.a().A.b(eventName, "EES edited event");
						N2_2.R(converter);
						p4.D_2 editedEvent = Q2_2.j(result.zze().zzc());
						service.z();
						service.i(editedEvent, metadata);
					} else {
						service.z();
						service.i(event, metadata);
					}
					if (result.zzd()) {
						Iterator iterator = result.zze().zzf().iterator();
						while (iterator.hasNext()) {
							zzaa next = (zzaa) iterator.next();
							p4.k0_2 logger = service.a();
							String name = next.zzb();
							logger.A.b(name, "EES logging created event");
							N2_2.R(converter);
							p4.D_2 createdEvent = Q2_2.j(next);
							service.z();
							service.i(createdEvent, metadata);
						}
					}
				} else {
					service.a().A.b(metadata.a, "EES not loaded for");
					service.z();
					service.i(event, metadata);
				}
				return;
			}
			case 3: {
				q3.h0_2 settings = m3.q_2.D.f;
				x3.a_2 request = (x3.a_2) this.second;
				CookieManager cookieManager = settings.i();
				// With no cookie manager available, third-party cookies count as not accepted.
				boolean acceptsThirdPartyCookies = cookieManager != null ? cookieManager.acceptThirdPartyCookies(request.b) : false;
				Bundle bundle = (Bundle) this.third;
				bundle.putBoolean("accept_3p_cookie", acceptsThirdPartyCookies);
				f3.g_2.a_2 builder = new f3.g_2.a_2().a(bundle);
				f3.g_2 adRequest = new f3.g_2(builder);
				x3.F_2 callback = (x3.F_2) this.first;
				z3.a_2.a(request.a, adRequest, callback);
				return;
			}
			// Any other kind loads a banner ad request.
			default: {
				f3.g_2 adRequest = (f3.g_2) this.third;
				f3.c_2 format = f3.c_2.BANNER;
				Context context = (Context) this.second;
				U0_2 requestParcel = adRequest.a;
				new zzbuf(context, format, requestParcel, null).zzb((z3.b_2) this.first);
				return;
			}
	public MultiTask(Object context, Object request, z3.b_2 callback, int kind) {
		super();
		this.kind = kind;
		this.second = context;
		this.third = request;
		this.first = callback;
	}

	public MultiTask(X0_2 processor, p4.D_2 event, W2_2 metadata) {
		kind = 2;
		second = event;
		third = metadata;
		Objects.requireNonNull(processor);
		this.first = processor;
	}
*/
