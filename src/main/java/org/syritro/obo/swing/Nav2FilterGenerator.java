/*
 * Builds a color-scheme definition from ontology term names and prints it to standard output as
 * preference-style key=value lines. For each category it splits the matching pattern at the same
 * index into separate regular expressions and tests each one against the name of every object in
 * the OBO service's link database. Each hit prints the object's ID under that category, and each
 * category then gets a palette color and its name. The scheme name and ontology location follow,
 * and a match/miss tally ends the output.
 */
package org.syritro.obo.swing;

import java.awt.Color;

import org.syritro.gui.swing.ColorPreferencesAdapter;
import org.syritro.gui.swing.defaultbundle.Palette;
import org.syritro.obo.OBOService;
import org.obo.datamodel.IdentifiedObject;

public class Nav2FilterGenerator {

	/**
	 * Parallel to expressionArray by index: entry i names the category whose patterns are
	 * expressionArray[i], and i also picks that category's palette color; findMatches loops over
	 * category.length, so expressionArray needs at least as many entries.
	 */
	public static final String[] category = {"GENOME_MAINTENANCE", "CELLULAR_FATE_AND_ORGANIZATION", "TRANSLATION", "TRANSCRIPTIONAL_CONTROL",
	                                         "TRANSCRIPTION", "OTHER_METABOLISM", "PROTEIN_FATE", "ENERGY_PRODUCTION", "AMINO_ACID_METABOLISM", "TRANSPORT_AND_SENSING", "STRESS_AND_DEFENSE"};
	
	/**
	 * Each entry is a '|' separated list of regular expressions, where '.' stands for any single
	 * character (so "chromatin assembly.disassembly" also matches "chromatin
	 * assembly/disassembly") and ".*" spans any run, as in "ribosomal.*subunit"; matching is
	 * case-sensitive.
	 */
	public static final String[] expressionArray = {"meiotic recombination|endonuclease|exonuclease|DNA metabolism|DNA recombination|maintenance of chromatin architecture|mismatch repair|chromosome organization and biogenesis|excision repair|cell cycle|DNA packaging|chromatin remodeling|chromatin assembly.disassembly|nucleosome assembly|telomerase.dependent telomere maintenance|DNA helicase|DNA ligation|double.strand break repair|DNA bending|Chromatin|centrosome|spermatogenesis|mitosis|kinetochore|mitotic checkpoint|3..5. exonuclease|topoisomerase|mitotic|G1.S transition|DNA synthesis|cell cycle control|DNA repair|cell cycle regulator|DNA replication", 
													"cell.substrate junction assembly|cytoskeletal anchoring activity|fibrinogen|nucleotide exchange factor activity|muscle thin filament tropomyosin|collagen type III|cytoskeleton organization and biogenesis|cell differentiation|adenylate cyclase activation|apoptotic program|tumor necrosis factor receptor activity|intracellular signaling cascade|MAPKKK.cascade|receptor.signaling.pathway|calcium.ion.binding.activity|phosphatase|GTPase|MAP.kinase|kinase|signal.transduction|protein kinase|GTPase.activity|structural constituent of cytoskeleton|cell motility|cell proliferation|G-protein coupled receptor protein signaling pathway|actin cytoskeleton organization|skeletal development|M phase|germ cell migration|positive regulation of fibroblast proliferation|apoptotic mitochondrial changes|muscle development|neurogenesis|extracellular matrix organization and biogenesis|regulation of cell growth|embryogenesis and morphogenesis|regulation of cell cycle|cell adhesion|dynactin|microtubule|actin binding|apoptosis|Cell polarity|signalling cascade|cytokinesis|cell shape and cell size control|Cell structure", 
													"RNA cap binding|methionine.tRNA ligase activity|glycosyltransferase|protein modification|translation|peptidyl.prolyl|ribosomal.*subunit|translation initiation factor|Protein synthesis",
													"DNA methylation|chromatin silencing|transcription activating factor|transcription regulation|transcription factor|transcription co.repressor|transcription activating factor",
													"mRNA catabolism|mRNA metabolism|spliceosome assembly|mRNA polyadenylation|mRNA cleavage|RNA turnover|transcription|RNA processing|mRNA splicing|RNA splicing", 
													"phosphate metabolism|glycolipid catabolism|purine metabolism|ferroxidase activity|leukotriene metabolism|fatty acid beta.oxidation|catalase activity|retinol dehydrogenase activity|vitamin A metabolism|fatty acid metabolism|steroid metabolism|phospholipid catabolism|glucose metabolism|cholesterol biosynthesis|urea cycle|GTP binding|ATP binding|sorbitol metabolism|biosynthesis|cholesterol metabolism|cytidylyltransferase|adenosinetriphosphatase|lipid metabolism|triacylglycerol metabolism|peptide metabolism|Other metabolism|monooxygenase activity|acid phosphatase|formyltransferase|cyclohydrolase|palmitoyltransferase|purine base metabolism|nucleic acid metabolism|CTP synthase|purine nucleotide biosynthesis|phosphoribosyltransferase|ribonucleoside monophosphate biosynthesis|adenylate kinase|adenylosuccinate lyase|GTP biosynthesis|guanylate kinase|orotidine.5..phosphate decarboxylase|pyrimidine ribonucleotide biosynthesis|RNA helicase", 
													"granzyme A activity|caspase activity|tissue kallikrein activity|complement factor I activity|macrophage elastase activity|protein amino acid methylation|meprin A activity|granzyme B activity|calpain activity|protein.glutamine gamma.glutamyltransferase activity|glutaredoxin|chaperone activity|cathepsin D activity|protein targeting|beta.tubulin folding|NLS.bearing substrate.nucleus import|protein translocase activity|asymmetric protein localization|protein.mitochondrial targeting|protein complex assembly|proteasome|peptidase|aminopeptidase|endopeptidase|ubiquitin|polyubiquitin|ubiquitin conjugating enzyme|Protein degradation|deubiquitylation|ubiquitin.specific protease|metalloendopeptidase|proteolysis|peptidolysis|chaperonin|protein phosphorylation|glycosylation|protein folding|Protein translocation|Nuclear.cytoplasmic transport|protein dephosphorylation|protein phosphatase", 
													"glycolysis|electron transfer flavoprotein|aerobic respiration|tricarboxylic acid cycle|thioredoxin.disulfide reductase activity|energy pathways|L.malate dehydrogenase activity|fumarate hydratase activity|starch catabolism|energy reserve metabolism|glycerol.3.phosphate dehydrogenase|CoA carboxylase|glucosyltransferase|stearoyl-CoA|trehalose catabolism|triose-phosphate|CoA carboxylase|glycogen phosphorylase|CoA hydrolase|pentose-phosphate|galactose metabolism|pyruvate|electron transport|fructose 6-phosphate metabolism|fructose metabolism|phosphopyruvate hydratase|carbohydrate metabolism|glucokinase|Energy generation|glycogen metabolism|glycogen synthase kinase 3|acetyl.CoA metabolism|ferrihemoprotein reductase",
													"glutamine catabolism|aspartate catabolism|cysteine metabolism|amino acid metabolism|protein amino acid phosphorylation|arginine catabolism|protein amino acid dephosphorylation|serine catabolism|Amino.acid metabolism|carbamoyl.phosphate synthase", 
													"neuropeptide signaling pathway|integrin.mediated signaling pathway|calcium.release channel activity|signal transducer activity|synaptic transmission|response to external stimulus|cell.cell signaling|visual perception|chloride channel activity|phototransduction|nuclear localization sequence binding|nuclear pore|mRNA.nucleus export|cytokine receptor binding|snRNA.nucleus export|calmodulin.dependent cyclic.nucleotide phosphodiesterase activity|exocytosis|SH3.SH2 adaptor protein activity|cell recognition|mitochondrial translocation|receptor guanylyl cyclase signaling pathway|extracellular ligand.gated ion channel activity|ligand.dependent nuclear receptor activity|integrin binding|kainate selective glutamate receptor activity|transmembrane receptor activity|peroxisome matrix protein import|sodium.hydrogen antiporter activity|peroxisome targeting signal.1 receptor activity|receptor activity|GPI.anchored membrane.bound receptor|vesicle|protein secretion|transporter|transport|endocytosis|protein transport|glucose transporter|small molecule transport|vacuolar|integral plasma membrane protein|vesicle transport|intracellular protein traffic", 
													"anti.Gram.positive bacterial polypeptide induction|detection of pest.pathogen.parasite|response to toxin|response to oxidative stress|humoral defense mechanism|chemotaxis|response to cold|response to pest.pathogen.parasite|drug resistance|response to virus|xenobiotic metabolism|response to wounding|response to stress|complement activation|response to pathogenic bacteria|immune response|antimicrobial humoral response|inflammatory response|adenosine deaminase|defense response|stress response|Cell stress|response to viruses" };
	
	/**
	 * rootItemNumber picks the item slot under OBO_COLOR_SCHEMES that every printed key is written
	 * under.
	 */
	public static void findMatches(OBOService oboService, int rootItemNumber) {
		int matches = 0;
		int misses = 0;
		// Example: rootItemNumber 3 gives keys starting "OBO_COLOR_SCHEMES/item3/".
		String rootPrefix = "OBO_COLOR_SCHEMES/item"+rootItemNumber+"/";
		for (int i=0; i<category.length; i++) {
			// The pipe is escaped because split takes a regular expression, in which a bare '|' is
			// an alternation and would not split on the character.
			String[] terms = expressionArray[i].split("\\|");
			// Numbers the printed IDs within one category across all of its terms, so item indices
			// run 0, 1, 2 and so on without restarting per term.
			int termCount = 0;
			String id = null;
			for (String term : terms) {
				// Reset per term so the check after the scan tells whether this term, not an
				// earlier one, found anything.
				id = null;
				// Every term scans every object, so the work grows as terms times objects, and an
				// object matching several terms is printed once for each.
				for (IdentifiedObject identifiedObject : oboService.getLinkDatabase().getObjects()) {
					// Wrapping the term as ".*(term).*" lets it match anywhere in the name,
					// because String.matches must match the whole string; "kinase" therefore hits
					// "protein kinase activity".
					if (identifiedObject.getName().matches(".*("+term+").*")) {
						id = identifiedObject.getID();
						matches++;
						// Example output for the third ID of category 0 under item 3:
						// "OBO_COLOR_SCHEMES/item3/CATEGORIES/item0/IDS/item2/STRING_VALUE="
						// followed by the ID.
						System.out.println(rootPrefix+"CATEGORIES/item"+i+"/IDS/item"+termCount+"/STRING_VALUE="+id);
						termCount++;
					}
				}
				// id is still null only when no object name matched this term, which is what a
				// miss counts.
				if (id == null) {
					misses++;
				} else {
					matches++;
				}
			}
			// Categories past the end of the palette fall back to black rather than indexing
			// beyond the array.
			if (i<Palette.TWELVE_STEP_QUALITATIVE_A.length) {
				System.out.println(rootPrefix+"CATEGORIES/item"+i+"/COLOR="+ColorPreferencesAdapter.colorToString(Palette.TWELVE_STEP_QUALITATIVE_A[i]));
				System.out.println(rootPrefix+"CATEGORIES/item"+i+"/NAME="+category[i]);
			} else {
				System.out.println(rootPrefix+"CATEGORIES/item"+i+"/COLOR="+ColorPreferencesAdapter.colorToString(Color.black));
				System.out.println(rootPrefix+"CATEGORIES/item"+i+"/NAME="+category[i]);
			}
		}
		// Scheme-level keys are printed once, after every category.
		System.out.println(rootPrefix+"NAME=GO Function");
		// The colon is written as "\:", the escaping the Java properties format uses for colons.
		System.out.println(rootPrefix+"URL=http\\://purl.obolibrary.org/obo/go.obo");
		// Summary for the operator; it is not in key=value form.
		System.out.println("Matches "+matches+" misses "+misses);
	}
	
}
