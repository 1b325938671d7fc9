import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class synchro extends Applet implements Runnable{
	int width=620,height=390;
	int p=20;
	/**
	 * With the defaults this gives 500 for Xo and 125 for Yo.
	 */
	int Xo=width-p*5-20,Yo=4*p+45; // coordonnées origine v
	int Xoo=20,Yoo=270; // coordonnées origine t
	int Co; // offset de phase

// variables curseurs
	int sX,sY;
	int[] X1={Xo-100,Yo+115,60};
	int[] X2={Xo-100,Yo+235,100};
	int choix=0;

// variables globales
	int ind; // indice pour le balayage horiz
	int i;
	double id1; // limite d'allumage
	int id2;
	int seuil,// niveau de déclenchement
	 diff;
	int per=180; // période de la sinusoïde
	int per2=200; // période du balayage (périodisée ...)
	int att;
	double pi=Math.PI;
	int no;
	/**
	 * Indices run from 0 to 370. The drawing loops read up to index 350.
	 */
	double[] y1=new double[371];
	double[] y2=new double[371];
	boolean bal=false;
	boolean cur=false;
	boolean sync=false,fr_mont=true;
	boolean bdt=false;
	boolean anim=false;
	Color ecrCol=new Color(13,110,207);
	Color bleu=new Color(10,73,136);
	Color marr=new Color(203,85,14);
	Color noir=new Color(39,39,39);
	Color vert=new Color(0,150,68);
	Color BG=new Color(241,237,230);
	Color vert2=new Color(127,240,127);
	Color bleu2=new Color(15,141,250);

// objets Awt
	Image ima,curseur;
	Font fSS,ff; // fonts
	Graphics g,h;
// boutons
	CheckboxGroup choixX;
	Checkbox choixX1,choixX2;
	CheckboxGroup choixS;
	Checkbox choixS1,choixS2;
	CheckboxGroup choixF;
	Checkbox choixF1,choixF2;
	Button chx;
	Button sens;
	Label lab_T,lab_S,comment;

	Thread thr=null;
	
	class BoxListener implements ItemListener{
		public void itemStateChanged(ItemEvent e){
			if (e.getItemSelectable()==choixX1){ // mode relaxé
				// Setting the thumb back to the centre keeps it consistent with a threshold of 0.
				X2[2]=100;
				raz1();raz2(); // seuil, front mont
				comment.setText("Le signal n'est pas stable, sauf pour une valeur particulière de T.");
			}
			if (e.getItemSelectable()==choixX2){ // mode déclanché
				retabl1(); // récupération seuil, front mont
				comment.setText("Seuil = 0 et front montant : le balayage commence quand vy passe par 0 par valeurs croissantes.");
			}
			if (e.getItemSelectable()==choixS1){ // seuil 0v, curseur caché
				X2[2]=100;
				seuil=0;
				cur=false;
				comment.setText("Seuil = 0 et front montant : le balayage commence quand vy passe par 0 par valeurs croissantes.");
			}
			if (e.getItemSelectable()==choixS2){ // seuil réglable, cur visible
				retabl1();retabl2();cur=true;
				comment.setText("Il n'y a pas de balayage si v(seuil) > Vymax ou v(seuil) < Vymin.");
			}
			if (e.getItemSelectable()==choixF1){ // front montant
				fr_mont=true;// front montant
				comment.setText("Front montant : le balayage commence quand vy passe par v(seuil) par valeurs croissantes.");
			}
			if (e.getItemSelectable()==choixF2){ // front descendant
				fr_mont=false;
				comment.setText("Front descendant : le balayage commence quand vy passe par v(seuil) par valeurs décroissantes.");
			}
			repaint(); 			
		}
	}
	
	void raz1(){ // remise à zero radiobox (mode relaxé, seuil fixe, front montant non déclenché)
			ind=0;sync=false;fr_mont=true;
			// The front and threshold choices only apply in triggered mode, so they are hidden
			// here.
			choixF1.setVisible(false);choixF2.setVisible(false);
			choixS1.setVisible(false);choixS2.setVisible(false);
			choixS.setSelectedCheckbox(choixS1);
			choixF.setSelectedCheckbox(choixF1);
			cur=false;
	}
	
	void raz2(){ // remise à zero radiobox curseur
			lab_S.setVisible(false);
	}
	
	void retabl1(){ // récupération (mode déclenché, seuil fixe, front montant non déclenché)
			sync=true;ind%=370;
			choixF1.setVisible(true);choixF2.setVisible(true);
			choixS1.setVisible(true);choixS2.setVisible(true);
			lab_S.setVisible(true);
			X2[2]=100;seuil=0;
	}
	
	void retabl2(){ // récupération seuil
			X2[2]=100;seuil=0;
	}

// Initialisation du graphisme et de l'interface utilis
	public void init(){
		fSS=new Font("Arial",Font.PLAIN,12);
		ff=new Font("Arial",Font.PLAIN,12);
		curseur=getImage(getCodeBase(),"curs14.gif");
		g=getGraphics();
		ima=createImage(width,height);
		h=ima.getGraphics();
		setLayout(null);
		addMouseListener(new MHandler());	
		addMouseMotionListener(new MMHandler());
	}
	
	public void start(){
	// initialisation des threads
		if(thr ==null ) {
			thr=new Thread(this);
			thr.start();
		}
		// initialisation des boutons
		lab_T=new Label(" ",Label.CENTER);lab_T.setForeground(marr);
		add_comp(lab_T,BG,Xo-5*p,Yo+4*p+15,10*p,15);	
		choixX=new CheckboxGroup();	
		choixX1=new Checkbox("Mode relaxé",true,choixX);choixX1.addItemListener(new BoxListener()); // mode relaxé
		add_comp(choixX1,BG,Xo-5*p-10,Yo+4*p+60,5*p,15);
		choixX2=new Checkbox("Mode déclanché",false,choixX);choixX2.addItemListener(new BoxListener());  // mode déclanché
		add_comp(choixX2,BG,Xo-10,Yo+4*p+60,6*p,15);
		choixS=new CheckboxGroup();	
		choixS1=new Checkbox("Seuil à 0 V",true,choixS);choixS1.addItemListener(new BoxListener()); // seuil à 0 V
		add_comp(choixS1,BG,Xo-5*p-10,Yo+4*p+110,5*p,15);
		choixS2=new Checkbox("Seuil réglable",false,choixS);choixS2.addItemListener(new BoxListener());  // seuil réglable
		add_comp(choixS2,BG,Xo-10,Yo+4*p+110,6*p,15);
		lab_S=new Label(" ",Label.CENTER);lab_S.setForeground(marr);
		add_comp(lab_S,BG,Xo-5*p,Yo+4*p+134,10*p,15);
		choixF=new CheckboxGroup();	
		choixF1=new Checkbox("Front montant",true,choixF);choixF1.addItemListener(new BoxListener()); // front montant
		add_comp(choixF1,BG,Xo-5*p-10,Yo+4*p+85,5*p,15);
		choixF2=new Checkbox("Front descendant",false,choixF);choixF2.addItemListener(new BoxListener());  // front descendant
		add_comp(choixF2,BG,Xo-10,Yo+4*p+85,6*p,15);
		// label commentaires
		comment=new Label("CLIQUEZ sur l'applet pour lancer ou suspendre une animation.",Label.CENTER);
		comment.setForeground(Color.white);comment.setBounds(20,5,width-40,20);
		comment.setFont(ff);
		comment.setBackground(bleu);add(comment);
		raz1(); // remise à zero radiobox (mode relaxé, seuil fixe, front montant non déclenché)
		raz2(); // remise à zero radiobox curseur
	}
	
	class MHandler extends MouseAdapter{
	// Gestion de la souris
		public void mousePressed(MouseEvent e){
			sX=e.getX();sY=e.getY();
			// The hit box is 12 by 14 px around the thumb. A press anywhere else toggles the
			// animation.
			if (select_X(X1[0]+X1[2]-6,X1[1]-3,12,14)) choix=1; // X1 : choix période sinusoïde
			else if (select_X(X2[0]+X2[2]-6,X2[1]-3,12,14)) choix=2;// X2 : choix seuil
			else {anim=!anim;comment.setForeground(Color.white);if (!sync) comment.setText("Le signal n'est pas stable, sauf pour T = Tb (dans ces conditions d'observations).");} // lancer/suspendre anim
		repaint();	
		}	
		public void mouseReleased(MouseEvent e){
			choix=0;repaint();
		}	
	}

	class MMHandler extends MouseMotionAdapter{
		public void mouseDragged(MouseEvent e){
			sX=e.getX();sY=e.getY();
			if (choix==1) {X1[2]=sX-X1[0];
				if (X1[2]<0) X1[2]=0;if (X1[2]>200) X1[2]=200;
				// Slider values 0..200 map to a period of 140..280 px.
				per=(int)(X1[2]*0.7+140);// période de la sinusoïde
			}
			// The threshold can only be dragged while its slider is shown.
			if (choix==2 && cur){X2[2]=sX-X2[0];
				if (X2[2]>200) X2[2]=200;if (X2[2]<0) X2[2]=0;
				// Slider values 0..200 map to a threshold of -70..70 px, with the centre (100)
				// giving 0. The range goes past the ±60 amplitude, so the no-sweep case can be
				// reached.
				seuil=(int)((X2[2]-100)*0.7); // seuil de déclenchement	
			}
			repaint();
		}
	}

	public void stop(){
		// Components are removed here because start() creates them all again.
		removeAll();	
		if (thr != null) {
			thr = null;
		}	
	}
	
	public void destroy(){
		h.dispose();
		ima.flush();	
	}
	
	public void run(){
		while(thr==Thread.currentThread()){
			if (anim) {
				// The index advances 3 px per 50 ms tick. In triggered mode it wraps below 370 so
				// that y1[ind] stays inside the 371-entry array. In relaxed mode it keeps growing,
				// and the trace loop uses it only as a count. It is written once, wrapped, so that
				// a repaint never reads it between the step and the wrap.
				ind=sync ? (ind+3)%370:ind+3;
			}
			repaint();
			try{Thread.sleep(50);}catch (InterruptedException e) {}
		}	
	}

	public void calculs(){
// calcul des positions et des valeurs (seuil, fréquence, dimensions)
	Co=sync && fr_mont ? 70:0;
	Xoo=20+Co;	
	// The sine amplitude is 60 px, so a threshold beyond ±60 is never crossed, and asin of |sy| >
	// 1 gives NaN. Here && binds tighter than ||.
	if (sync && seuil>60 || seuil<-60) bal=false; else bal=true; // détection seuil ok ou non
	double sy=(double)seuil/60;
	// This is the time offset at which the sine reaches the threshold. For example, per = 180 and
	// seuil = 30 give sy = 0.5, asin = 0.5236, and id0 ≈ 15. The rising front then triggers at 15
	// and the falling front at 90 - 15 = 75.
	double id0=Math.asin(sy)*per/6.28;
	if (sync && !fr_mont)  id1=per/2-id0;
	if (sync && fr_mont)  id1=id0;
	if(!sync) id1=0;// (point d'allumage du balayage)	
	// The sweep lasts per2 = 200 px. A longer period retriggers every period, while a shorter one
	// lets the sweep outlast a period, so the next trigger comes two periods later. For example,
	// per = 180 gives diff = 360, and per = 280 gives diff = 280.
	diff=per>per2 ? per:2*per; // période ou double période pour calcul de id2
	id2=(int)(id1+diff); // (point d'extinction du balayage)		
	for (i=0;i<=370;i++)  y1[i]=60*Math.sin(2*pi*(i-Co)/per) ;	// calcul de y1
// calcul de y2 (y2[0] au point id1, arrêt en id2)	
	if (!sync) {id1=0;diff=per2;}
	for (i=0;i<=370;i++){
		// This is the position inside the current sweep cycle. Values below 200 give a ramp of
		// slope 0.5 (0 to 100 px), and the rest is the retrace wait. In relaxed mode diff = 200,
		// so the ramp repeats with no gap.
		int id11=(int)((i+diff-Co-id1)%diff);
		if (id11 < 200) y2[i]=0.5*id11;
		else y2[i]=0;
	}
}

// affichage du fond de l'applet
	void fond(){
		h.setColor(bleu);h.fillRect(0,0,width,height);	// fond bleu
		h.setColor(BG);h.fillRect(2,2,width-4,height-4); // rectangle global BG
		h.draw3DRect(Xo-120,Yo+90,230,160,false); // rectangle autour des modes balayage/seuil	
		h.setColor(ecrCol);h.fillRect(Xo-p*5,Yo-p*4,p*10,p*8); // fond oscillo
		h.setColor(noir);
		h.drawRect(Xo-p*5-4,Yo-p*4-4,p*10+8,p*8+8);
		h.drawLine(Xo-p*5,Yo,Xo+p*5,Yo);h.drawLine(Xo,Yo-p*4,Xo,Yo+p*4); // axes oscillo
		for (i=-3;i<=3;i++){ // quadrillage oscillo
	     	if (i != 0) pointill(Xo-p*5,Yo+p*i,Xo+p*5,Yo+p*i,5,noir,false);
		}	
		for (i=-4;i<=4;i++){ // quadrillage oscillo
	     	if (i != 0) pointill(Xo-p*i,Yo-p*4,Xo-p*i,Yo+p*4,5,noir,false);
		}
		if (sync && bal){ // on représente la zone d'allumage du balayage
			h.setColor(ecrCol);h.setColor(Color.white);
			// The lit zone starts at the trigger and lasts per2. The part of the previous cycle
			// that wraps past the left edge and the next trigger are filled separately.
			h.fillRect((int)(Xoo+id1),Yo-80,per2,Yoo+60) ;
			if (Xoo+per2+id1-diff>20) h.fillRect(20,Yo-80,(int)(Co+per2+id1-diff),Yoo+60);
			if (Xoo+id2 < 370  && diff>per2 ) h.fillRect(Xoo+id2,Yo-80,370-Xoo-id2,Yoo+60) ;
			pointill((int)(Xoo+id1),Yo-80,(int)(Xoo+id1+per2),Yo-80,5,ecrCol,false);
			pointill((int)(Xoo+id1),Yo-80,(int)(Xoo+id1),Yoo+80,5,ecrCol,false);
			pointill((int)(Xoo+id1),Yoo+80,(int)(Xoo+id1+per2),Yoo+80,5,ecrCol,false);
			pointill((int)(Xoo+id1+per2),Yo-80,(int)(Xoo+id1+per2),Yoo+80,5,ecrCol,false);
		}
		h.setColor(bleu);
 		vecteur(h,20,Yo,Xo-130,Yo,true);vecteur(h,Xoo,Yo+4*p-10,Xoo,Yo-4*p-15,true);  // en pixels (abscisse + ordonnée)
 		vecteur(h,20,Yoo,Xo-130,Yoo,true);vecteur(h,Xoo,Yoo+4*p,Xoo,Yoo-4*p+10,true);  // en pixels (abscisse + ordonnée)
	// Curseur X1
		h.setFont(fSS);h.setColor(bleu);
		curseur1(h,X1[0],X1[1],200,5,X1[2],bleu,bleu2,0);
	// Curseur X2
		h.setFont(fSS);h.setColor(bleu);
		if (sync && cur) {
			curseur1(h,X2[0],X2[1],200,5,X2[2],vert,vert2,1);
			h.drawString("0",X2[0]+97,X2[1]+22);
		}	
		h.drawString("v",Xoo+10,Yo-80);h.drawString("y",Xoo+20,Yo-72);
		h.drawString("0",Xoo-10,Yo+15);h.drawString("t",360,Yo+20);
		h.drawString("0",Xoo-10,Yoo+15);h.drawString("t",360,Yoo+20);
		h.setColor(marr);
		h.drawString("v",Xoo+10,Yoo-60);h.drawString("BT",Xoo+20,Yoo-52);
		lab_T.setText("Période de la sinusoïde"); 
		if (cur && sync) lab_S.setText("Valeur du seuil");else lab_S.setText("");
	}
	
	void courbes(){// affichage des animations
		h.setColor(vert);
		if (!sync) h.drawLine(Xoo+per,Yo,Xoo+per,Yoo); // ligne verticale à la période T
		h.setColor(Color.red);
		if (sync &&!bal) {
			h.drawString("Pas de balayage !",160,Yoo+70);
			h.setColor(Color.orange);
			h.drawString("Pas de signal !",Xo-40,Yo+30);
		}
	// tracé de courbe sinusoïdale
		h.setColor(Color.orange);
		for(i=0;i<350;i++){
			// Only the first period of y1 is read and then repeated. i1 + 1 never exceeds 280.
			int i1=(per+i)%per;
			traitEpais(20+i,(int)(Yo-y1[i1]),20+i+1,(int)(Yo-y1[i1+1])) ;
		}
	// ligne verticale de balayage
		int ind1=ind;
		if (ind1 < 350) { // vert si spot allumé, rouge sinon
			if (!sync)  h.setColor(marr);
			if (sync && bdt) h.setColor(vert);
			// bdt here still holds the value set during the previous repaint, because it is
			// recomputed further down.
			if (sync && !bdt) h.setColor(Color.red);
			h.drawLine(20+ind1,Yo-80,20+ind1,Yoo+80);
		}
	// tracé de y2 (auto G/D)
		h.setColor(marr); 
		for(i=0;i<350;i++)
			traitEpais(20+i,(int)(Yoo+50-y2[i]),20+i+1,(int)(Yoo+50-y2[i+1])) ;
		if (!sync || bal){ // balayage non déclenché ou déclenché avec balayage
	 		vecteur(h,(int)(Xoo+id1+per2/2),Yoo+65,(int)(Xoo+id1+per2),Yoo+65,true);
	 		vecteur(h,(int)(Xoo+id1+per2/2),Yoo+65,(int)(Xoo+id1),Yoo+65,true) ;
			h.drawString("T",(int)(Xoo+id1+per2/2-5),Yoo+52);h.drawString("b",(int)(Xoo+id1+per2/2+5),Yoo+60);
	 	}
	// tracé du spot en mode déclenché
			if (sync && bal){ // balayage déclenché
				h.setColor(Color.orange);
				int id11=(int)((ind+diff-Co-id1)%diff);
				// The spot is lit only while the sweep ramp is running; the rest of each cycle is
				// the dead time.
				if (id11 < per2) {
					h.fillOval(Xo-5*p-4+id11,(int)(Yo-y1[ind]-4),8,8) ;bdt=true; // spot
				}
				else bdt=false;
				for(i = 0; i < 350; i++){	// tracé de la sinusoïde
					int id12=(int)((i+diff-Co-id1)%diff);
					if (id12 < per2) 
						traitEpais(Xo-5*p+id12	,(int)(Yo-y1[i]),Xo-5*p+id12+1,(int)(Yo-y1[i+1]));
				}
			}
	// tracé du spot en mode relaxé
		if (!sync){
			h.setColor(Color.orange);
			// Every past sweep is redrawn on top of the others (x = i mod 200, y at i mod per), so
			// the trace only looks stable when per equals 200. That happens for X1[2] = 86, since
			// 86*0.7 + 140 = 200.2, which truncates to 200.
			for(i=0;i<ind;i++){
				int i1=i%per2;int i2=i%per;
				traitEpais(Xo-5*p+i1,(int)(Yo-y1[i2]),Xo-5*p+i1+1,(int)(Yo-y1[i2+1]));
			}
		}
		if (sync){ // spot point rouge/point vert
			if (bdt) {h.setColor(vert);
				h.fillOval(Xo-5*p+2,Yo+3*p+2,16,16) ; // point vert spot
			}
			if (sync && !bdt) {h.setColor(Color.red);
				h.fillOval(Xo-5*p+2,Yo+3*p+2,16,16) ; // point rouge spot
			}
		}
		h.setColor(vert);
		if (sync){ // seuil	auto-réglable	
			pointill(20,Yo-seuil,Xo-5*p,Yo-seuil,10,vert,true);
			h.drawString("v",340,Yo-seuil+20);h.drawString("seuil",350,Yo-seuil+26);
		}
		h.setColor(bleu);
		traitEpais(Xoo+per,Yo-5,Xoo+per,Yo+5);
		h.drawString("T",Xoo+per,Yo+20);
	}
	
	
	void add_comp(Component C,Color col,int x,int y,int w,int h){
   	C.setBounds(x,y,w,h);C.setFont(fSS);C.setBackground(col);add(C);
	}

	public boolean select_X(int x,int y ,int w ,int h){ // initialisation du numero curseur X selectionné
		return new Rectangle(x,y,w,h).contains(sX,sY);
	}
	
	public void curseur1(Graphics h,int xx,int yy,int lx,int ly,int curs,Color col,Color col2,int rempl){
// Curseur horizontal
		h.setColor(Color.lightGray);
 		traitEpais(xx+2  ,yy+2,xx+lx  ,yy+2)  ;
		h.setColor(col2);	
		// Mode 0 fills from the left end. Any other mode fills from the centre toward the thumb,
		// which suits a signed value such as the threshold.
		if (rempl==0) h.fillRect(xx+2,yy,curs,ly);
		else {
			if (curs >=lx/2) h.fillRect(xx+lx/2,yy,curs-lx/2,ly); // curs >= lx/2
			else h.fillRect(xx+curs,yy,lx/2-curs,ly); // curs < lx/2
		}
		h.setColor(col);	
		if (rempl==0) traitEpais(xx+2  ,yy+4,xx+curs ,yy+4)  ;
		else traitEpais(xx+lx/2  ,yy+4,xx+curs  ,yy+4)  ;
		h.setColor(Color.darkGray);h.drawRoundRect(xx,yy,lx,ly,2,2); 
		int lc=10 	,hc0=8	,hc=11;	 
		int dc=lc/2,dhc=3;
		int curX[]=new int[5],curY[]=new int[5]; // triangle curseur
		int xx0=xx+curs; // x du curseur
		curX[0]=xx0-dc;curX[1]=xx0+dc;curX[2]=xx0+dc;curX[3]=xx0;curX[4]=xx0-dc;
		curY[0]=yy-dhc;curY[1]=yy-dhc;curY[2]=yy-dhc+hc0;curY[3]=yy-dhc+hc;curY[4]=yy-dhc+hc0;
		h.setColor(Color.gray);h.drawLine(xx,yy+ly+2,xx,yy+ly+6);h.drawLine(xx+lx/2,yy+ly+2,xx+lx/2,yy+ly+6);h.drawLine(xx+lx,yy+ly+2,xx+lx,yy+ly+6);
		h.fillPolygon(curX,curY,5);
		h.setColor(Color.darkGray);h.drawPolygon(curX,curY,5);
		h.drawImage(curseur,xx+curs-7,yy-3,this);
 }

	void pointill(int xi,int yi,int xf,int yf,int dp,Color col,boolean Epais){	// trace de pointillé (epais)				  
		double dx,dy,k;
		int n;                              
		dx=xf-xi;                           
		dy=yf-yi;                           
		k=Math.sqrt(dx*dx+dy*dy);           
		// A line shorter than dp gives n = 0, and nothing is drawn. Every other step of length dp
		// is drawn, which produces the dashes.
		n=(int)(k/dp);                         
		h.setColor(col);                                         
		for (int i=0;i<n;i+=2)  {                                           
			if (!Epais) h.drawLine((int)(xi+i*dx/n),(int)(yi+i*dy/n),(int)(xi+(i+1)*dx/n),(int)(yi+(i+1)*dy/n));
			else traitEpais((int)(xi+i*dx/n),(int)(yi+i*dy/n),(int)(xi+(i+1)*dx/n),(int)(yi+(i+1)*dy/n)) ;
		}                                   
	} 	
	
	public void traitEpais(int xa,int ya,int xb,int yb){ // trace de ligne epaisse
		h.drawLine(xa,ya,xb,yb)	; 
		// The second line is offset across the dominant direction so that the stroke is 2 px
		// thick.
		if (Math.abs(xb-xa)>Math.abs(yb-ya)) h.drawLine(xa,ya+1,xb,yb+1);
		else  h.drawLine(xa+1,ya,xb+1,yb);
	}
 

	public void vecteur(Graphics h,int startX,int startY,int endX,int endY,boolean Epais){
		// Nothing is drawn when endX or endY is 0.
		if (endX!=0 && endY!=0){
			// The y difference is reversed because screen y grows downward. The head is two 10 px
			// strokes at ±0.3 rad.
			double angle=0.3,longueur=10,dx=endX-startX,dy=(startY-endY);
			if (Epais) traitEpais(startX,startY,endX,endY);
			else h.drawLine(startX,startY,endX,endY);
			double direction=Math.atan2(dy,dx);
			// A head is added only when the shaft spans at least 8 px on one axis.
			if (Math.abs(endX-startX)>=8 || Math.abs(endY-startY)>=8){
				startX=(int)(endX-longueur*Math.cos(direction+angle)+0.5);
				startY=(int)(endY+longueur*Math.sin(direction+angle)+0.5);
				if (Epais) traitEpais(startX,startY,endX,endY); else h.drawLine(startX,startY,endX,endY);
				startX=(int)(endX-longueur*Math.cos(direction-angle)+0.5);
				startY=(int)(endY+longueur*Math.sin(direction-angle)+0.5);
				if (Epais) traitEpais(startX,startY,endX,endY); else h.drawLine(startX,startY,endX,endY);
		  	}
		}
	}

	public void paint(Graphics g){update(g);}
	
	/**
	 * This is overridden so the background is not cleared. Everything is drawn into the off-screen
	 * image and copied once, which avoids flicker.
	 */
	public void update(Graphics g){
		calculs();
		fond();
		courbes();
		g.drawImage(ima,0,0,this);
	}
}
